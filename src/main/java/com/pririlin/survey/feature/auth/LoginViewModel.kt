/*
 * Holds the login form in one MutableStateFlow and turns a sign-in attempt into state. Field edits
 * copy in new text; signIn flags progress, awaits LoginUseCase and maps its RegistrationResult to
 * an error, a device limit or success. The screen reads only uiState and calls these methods.
 */
package com.pririlin.survey.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.survey.AuthResult
import com.pririlin.survey.domain.usecase.LoginUseCase
import com.pririlin.survey.domain.usecase.LogoutUseCase
import com.pririlin.survey.domain.usecase.RegistrationResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val isSigningIn: Boolean = false,
    val error: AuthResult? = null,
    val deviceLimit: DeviceLimitInfo? = null,
)

/**
 * Signs in and registers this device. Leaving the login screen follows the session, not this
 * model; a device over the account's limit is signed out and shows the limit until it is acknowledged.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val logoutUseCase: LogoutUseCase,
) : ViewModel() {
    /**
     * This is the only mutable state; every change goes through update, so each copy starts from
     * the latest value.
     */
    private val state = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = state.asStateFlow()

    fun onEmailChange(email: String) = state.update { it.copy(email = email, error = null) }

    fun onPasswordChange(password: String) = state.update { it.copy(password = password, error = null) }

    fun signIn(onLogin: () -> Unit) {
        // The form is read before the launch, so text typed while the call runs is not the text
        // sent.
        val current = state.value
        state.update { it.copy(isSigningIn = true, error = null) }
        viewModelScope.launch {
            val result = loginUseCase(current.email.trim(), current.password)
            // Over the limit the device stays unregistered: signed out at once, as the dialog says.
            if (result is RegistrationResult.DeviceLimitExceeded) logoutUseCase()
            state.update {
                when (result) {
                    is RegistrationResult.Failed -> it.copy(isSigningIn = false, error = result.error)
                    is RegistrationResult.DeviceLimitExceeded -> it.copy(
                        isSigningIn = false,
                        deviceLimit = DeviceLimitInfo(result.deviceLimit, result.registeredDeviceCount),
                    )
                    // Success clears the password but keeps the email, and leaves error and
                    // deviceLimit as they were.
                    RegistrationResult.Success -> it.copy(isSigningIn = false, password = "")
                }
            }
            // onLogin runs after the state update, and only for Success; Failed and
            // DeviceLimitExceeded stay on this screen.
            if (result == RegistrationResult.Success) onLogin()
        }
    }

    /** The device was signed out when the limit was reached; OK only closes the dialog. */
    fun dismissDeviceLimit() = state.update { it.copy(deviceLimit = null, password = "") }
}
