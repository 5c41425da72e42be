/*
 * Edits the password, with a button that shows or hides the text. One shared visible flag drives
 * the whole row: the row reads it to choose masking, the icon reads it to choose its image and
 * description, and the button's click flips it. Each write to the flag recomposes both readers.
 * Each text edit goes first to the local state and then to model.updatePassword.
 */
package com.pririlin.survey.feature.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.pririlin.survey.R
import theme.AppColors

class PasswordSettingItem(
    private val model: SettingsViewModel,
    private val state: MutableState<String>,
    private val visible: MutableState<Boolean>
) {
    @Composable
    @UiComposable
    operator fun invoke(scope: LazyItemScope) {
            // Masking changes only how the text is drawn. The state and the model always hold the
            // plain characters.
            val visualTransformation = if (isPasswordVisible(visible)) {
                VisualTransformation.None
            } else {
                // When visible is false, the text is drawn masked.
                PasswordVisualTransformation()
            }
            SettingsTextField(
                label = stringResource(R.string.tab_settings_player_password),
                value = getPasswordText(state),
                onValueChange = { onPasswordChanged(model = model, state = state, text = it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 22.dp, end = 0.dp, bottom = 8.dp),
                visualTransformation = visualTransformation,
                trailingIcon = { PasswordVisibilityButton(visible = visible)() },
                keyboardOptions = null,
            )
    }
}

class PasswordVisibilityButton(
    private val visible: MutableState<Boolean>
) {
    @Composable
    @UiComposable
    operator fun invoke() {
            // The click only flips the flag. The row and icon update because they read it during
            // recomposition.
            IconButton(
                onClick = { togglePasswordVisibility(visible = visible) },
                content = { PasswordVisibilityIcon(visible = visible)() },
            )
    }
}

class PasswordVisibilityIcon(
    private val visible: MutableState<Boolean>
) {
    @Composable
    @UiComposable
    operator fun invoke() {
            // The icon shows the action a tap will perform. When the text is shown it displays
            // VisibilityOff with the hide_password description, and otherwise Visibility with
            // show_password.
            Icon(
                imageVector = if (isPasswordVisible(visible)) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                contentDescription = stringResource(if (isPasswordVisible(visible)) R.string.hide_password else R.string.show_password),
                tint = AppColors.iconTint(),
            )
    }
}

// Flips whether the password field shows its text in plain form.
private fun togglePasswordVisibility(visible: MutableState<Boolean>) {
    // The current value is read and its negation is written back, so true becomes false and false
    // becomes true.
    setPasswordVisible(visible, !isPasswordVisible(visible))
}

private fun onPasswordChanged(model: SettingsViewModel, state: MutableState<String>, text: String) {
    // The text is written to state before the model is told. It is not trimmed or checked, so
    // empty input reaches updatePassword unchanged.
    setPasswordText(state, text)
    model.updatePassword(password = text)
}
