package com.pririlin.survey.domain.usecase

import data.settings.ProjectRepository
import javax.inject.Inject

class SwitchActiveFeatureUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository
) {
    suspend fun switchActive(projectId: Long, featureId: Long): FeatureSwitchResult {
        val target = measurementRepository.loadSurvey(featureId)
        // A closed feature is rejected before setProjectParent, so the parent stays unchanged.
        if (target.isClosed) return FeatureSwitchResult.FeatureIsClosed
        measurementRepository.setProjectParent(projectId, featureId)
        return FeatureSwitchResult.Switched
    }
}
