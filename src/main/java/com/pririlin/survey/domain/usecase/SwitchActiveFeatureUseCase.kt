package com.pririlin.survey.domain.usecase

import data.settings.ProjectRepository
import javax.inject.Inject

class SwitchActiveFeatureUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository
) {
    suspend fun switchActive(projectId: Long, featureId: Long): FeatureSwitchResult {
        val target = measurementRepository.loadFeature(featureId)
        // A closed feature is rejected before setActiveFeature, so the active feature stays unchanged.
        if (target.isClosed) return FeatureSwitchResult.FeatureIsClosed
        measurementRepository.setActiveFeature(projectId, featureId)
        return FeatureSwitchResult.Switched
    }
}
