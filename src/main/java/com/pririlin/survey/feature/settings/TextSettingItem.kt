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

/**
 * Settings row for the player name. Each edit goes to both the local text state and the model.
 */
class TextSettingItem(
    private val model: SettingsViewModel,
    private val state: MutableState<String>
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    @UiComposable
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The field is rebuilt unless the flags say nothing changed and the composer is skipping.
        // Otherwise skipToGroupEnd moves past the group so later groups stay aligned.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(1332380881, changed, -1, "com.pririlin.survey.feature.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:262)")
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
                composer = composer,
                changed = 3072,
                mask = 112,
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * The state is written before the model hears of the change. The text is passed on without
 * trimming or checks, so empty or blank input reaches updateName as is.
 */
private fun onTextChanged(model: SettingsViewModel, state: MutableState<String>, text: String) {
    setNameText(state, text)
    model.updateName(name = text)
}
