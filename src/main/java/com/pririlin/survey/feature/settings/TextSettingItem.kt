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
 * Settings row for the NTRIP caster host. Each edit goes to both the local text state and the model.
 */
class TextSettingItem(
    private val model: SettingsViewModel,
    private val state: MutableState<String>
) {
    @Composable
    @UiComposable
    operator fun invoke(scope: LazyItemScope) {
            SettingsTextField(
                label = stringResource(R.string.tab_settings_player_name),
                value = getNameText(state),
                onValueChange = { onTextChanged(model = model, state = state, text = it) },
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
 * The state is written before the model hears of the change. The text is passed on without
 * trimming or checks, so empty or blank input reaches updateHost as is.
 */
private fun onTextChanged(model: SettingsViewModel, state: MutableState<String>, text: String) {
    setNameText(state, text)
    model.updateHost(host = text)
}
