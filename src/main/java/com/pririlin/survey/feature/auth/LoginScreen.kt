/*
 * Draws the sign-in form from LoginViewModel's state and sends every edit and tap back to it.
 * Field edits go to onEmailChange and onPasswordChange, and the button calls signIn with onLogin.
 * The error line and the device limit dialog appear only while their state fields are non-null.
 * The screen keeps no state of its own, so only a state change can alter what it shows.
 */
package com.pririlin.survey.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.survey.AuthResult
import com.pririlin.survey.R
import theme.AppColors
import theme.AppFonts

@Composable
fun LoginScreen(onLogin: () -> Unit, viewModel: LoginViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates made in the background show when the screen returns.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Column(
        Modifier.fillMaxSize().background(AppColors.background).safeDrawingPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(stringResource(R.string.login_title), color = AppColors.textPrimary, fontSize = 24.sp,
            fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading())
        // The field shows the email exactly as typed; trimming happens only when signIn sends it.
        OutlinedTextField(state.email, viewModel::onEmailChange, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text(stringResource(R.string.login_email)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email))
        OutlinedTextField(state.password, viewModel::onPasswordChange, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text(stringResource(R.string.login_password)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password))
        // Both onEmailChange and onPasswordChange set error to null, so the message vanishes at
        // the first keystroke after a failed attempt.
        state.error?.let { Text(errorText(it), color = AppColors.error) }
        // Enabling needs a non-blank email and a non-empty password: an email of "  " keeps the
        // button disabled, but a password of " " does not. It also stays disabled while signing
        // in, so a second signIn cannot start from here.
        Button({ viewModel.signIn(onLogin) }, Modifier.fillMaxWidth(),
            enabled = !state.isSigningIn && state.email.isNotBlank() && state.password.isNotEmpty()) {
            if (state.isSigningIn) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            else Text(stringResource(R.string.login_sign_in))
        }
    }
    // onDismissRequest does nothing, so back or an outside tap leaves the dialog up; only OK,
    // through dismissDeviceLimit, clears deviceLimit. The message takes the registered count
    // first, then the limit.
    state.deviceLimit?.let { limit ->
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { TextButton(viewModel::dismissDeviceLimit) { Text(stringResource(R.string.login_ok)) } },
            title = { Text(stringResource(R.string.login_device_limit_title)) },
            text = { Text(stringResource(R.string.login_device_limit_message, limit.registeredDeviceCount, limit.deviceLimit)) },
        )
    }
}

/**
 * The when is an expression, so a new AuthResult case fails compilation until it gets a text here;
 * Failure is matched by type to reach its message.
 */
@Composable
private fun errorText(error: AuthResult): String = when (error) {
    AuthResult.InvalidCredentials -> stringResource(R.string.login_error_invalid_credentials)
    AuthResult.EmailNotConfirmed -> stringResource(R.string.login_error_email_not_confirmed)
    AuthResult.NetworkError -> stringResource(R.string.login_error_network)
    is AuthResult.Failure -> stringResource(R.string.login_error_failure, error.message)
}
