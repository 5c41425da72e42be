/*
 * Three registration outcomes: success, a failure carrying its AuthResult, or a device-limit
 * refusal.
 */
package com.pririlin.survey.domain.usecase

import app.survey.AuthResult

sealed class RegistrationResult {
    /**
     * Holds both the limit and the current registered count, so a refusal can report each number.
     */
    data class DeviceLimitExceeded(
        val deviceLimit: Int,
        val registeredDeviceCount: Int
    ) : RegistrationResult()
    data object Success : RegistrationResult()
    data class Failed(val error: AuthResult) : RegistrationResult()
}
