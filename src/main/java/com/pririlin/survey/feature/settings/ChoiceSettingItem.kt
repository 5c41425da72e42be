package com.pririlin.survey.feature.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pririlin.survey.R

/**
 * Settings row for the NTRIP mount point, edited as free text. It has no list or picker, so any string
 * can be entered.
 */
class ChoiceSettingItem(
    private val model: SettingsViewModel,
    private val state: MutableState<String>
) {
    @Composable
    @UiComposable
    operator fun invoke(scope: LazyItemScope) {
            SettingsTextField(
                label = stringResource(R.string.tab_settings_player_choice),
                value = getChoiceText(state),
                onValueChange = { onChoiceChanged(model = model, state = state, text = it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 22.dp),
                visualTransformation = null,
                trailingIcon = null,
                keyboardOptions = null,
            )
    }
}

/**
 * The local state is set first and then the model. Nothing checks the text against allowed values,
 * so empty or unknown strings go straight to updateMountPoint.
 */
private fun onChoiceChanged(model: SettingsViewModel, state: MutableState<String>, text: String) {
    setChoiceText(state, text)
    model.updateMountPoint(mountPoint = text)
}
