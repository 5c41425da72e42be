/*
 * Logs out of the session service and then clears the stored surveys, in that order.
 */
package com.pririlin.survey.domain.usecase

import javax.inject.Inject
import data.settings.SessionService
import data.settings.SurveyService

class LogoutUseCase @Inject constructor(
    private val authRepository: SessionService,
    private val licenseRepository: SurveyService
) {
    suspend operator fun invoke() {
        authRepository.logout()
        licenseRepository.clearSurveys()
    }

}
