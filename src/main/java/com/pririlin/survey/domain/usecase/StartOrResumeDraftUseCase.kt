/*
 * Returns the current project, or creates a draft project when the repository reports none.
 */
package com.pririlin.survey.domain.usecase

import data.settings.ProjectRepository
import javax.inject.Inject
import app.survey.MeasurementProject

class StartOrResumeDraftUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository
) {
    /**
     * createDraftProject runs only when getCurrentProject returns null.
     */
    suspend fun startOrResume(): MeasurementProject =
        measurementRepository.getCurrentProject() ?: measurementRepository.createDraftProject()
}
