/*
 * Logs in and then maps the survey status to a RegistrationResult. A non-null value from login is
 * the failure: it is returned as Failed, and the survey service is never touched.
 */
package com.pririlin.survey.domain.usecase

import app.survey.RegisterResult
import javax.inject.Inject
import data.settings.SessionService
import data.settings.SurveyService

class LoginUseCase @Inject constructor(
    private val authRepository: SessionService,
    private val licenseRepository: SurveyService
) {
    suspend operator fun invoke(username: String, password: String): RegistrationResult  {

        authRepository.login(username, password)?.let {

            return RegistrationResult.Failed(it)
        }

        return when (val registerResult = licenseRepository.getSurveyStatus()!!) {
            RegisterResult.Allowed -> {
                // Surveys are refreshed only on Allowed, not when the device limit is reached.
                licenseRepository.refreshSurveys()
                RegistrationResult.Success
            }

            is RegisterResult.DeviceLimitReached -> {
                RegistrationResult.DeviceLimitExceeded(
                    registerResult.deviceLimit,
                    registerResult.registeredDeviceCount
                )
            }

        }

    }


}
