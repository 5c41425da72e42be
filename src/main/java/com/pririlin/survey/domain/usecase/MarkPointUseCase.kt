package com.pririlin.survey.domain.usecase

import app.survey.MeasurementProject
import app.survey.MeasurementType
import javax.inject.Inject
import data.settings.ProjectRepository

class MarkPointUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository,
    private val addVertexUseCase: AddVertexUseCase,
) {
    suspend operator fun invoke(project: MeasurementProject): FeatureAddResult{
        // The draft exists before the vertex is checked, so a rejection still has a draft id to
        // pass to deleteFeature.
        val draft = measurementRepository.createFeature(project.id, MeasurementType.Point(0))


        return when (val result = addVertexUseCase.addVertex(draft.id)) {
            is AddPointResult.Added -> {
                measurementRepository.closeFeature(draft.id)
                // The feature is reloaded after closeFeature, so the result is read back from
                // the repository.
                FeatureAddResult.Added(measurementRepository.loadFeature(draft.id))
            }

            is AddPointResult.Rejected -> {
                measurementRepository.deleteFeature(draft.id)

                FeatureAddResult.Rejected(result.reason)
            }
        }

    }
}
