/*
 * Edits the caster port as text and sends the model an Int. The typed string stays in its own
 * state, so the field keeps showing exactly what was entered while the model receives a parsed
 * number. Any text that does not parse as an Int reaches the model as 0.
 */
package com.pririlin.survey.feature.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.pririlin.survey.R

/**
 * Settings row for the NTRIP caster port. The typed text lives in its own state, apart from the Int
 * that is sent to the model.
 */
class NumberSettingItem(
    private val model: SettingsViewModel,
    private val state: MutableState<String>
) {
    @Composable
    @UiComposable
    operator fun invoke(scope: LazyItemScope) {
            SettingsTextField(
                label = stringResource(R.string.tab_settings_player_number),
                value = getNumberText(state),
                onValueChange = { onNumberChanged(model = model, state = state, text = it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 22.dp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                visualTransformation = null,
                trailingIcon = null,
            )
    }
}

private fun onNumberChanged(model: SettingsViewModel, state: MutableState<String>, text: String) {
    // The raw text is stored before parsing, so input such as "12a" stays visible in the field
    // even though the model gets 0.
    setNumberText(state, text)
    // toIntOrNull gives null for empty, non-digit or out-of-range text. For example, "" and
    // "99999999999" both become null. "-5" parses to -5 and is passed on.
    val parsed = text.toIntOrNull()
    // Null falls back to 0, so the model always gets an Int.
    model.updatePort(port = parsed ?: 0)
}
