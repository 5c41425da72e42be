/*
 * Returns a feature to draw into for a distance or area measurement. The project's active feature
 * is reused when its type matches the requested one. Otherwise a new feature is created and made
 * active.
 */
package com.pririlin.survey.domain.usecase

import data.settings.ProjectRepository
import javax.inject.Inject
import app.survey.Feature
import app.survey.MeasurementProject
import app.survey.MeasurementType

class StartNewFeatureUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository
) {
    suspend fun startFeature(project: MeasurementProject, type: MeasurementType): Feature {
        // Point types are rejected with IllegalArgumentException before any repository call.
        require(type !is MeasurementType.Point) { "Point features are captured via MarkPointUseCase, not started." }
        val reusable = project.findActiveFeature()?.takeIf { sameFeatureType(it.type, type) }
        if (reusable != null) return reusable
        // The new feature is set as the project's active feature.
        return measurementRepository.createFeature(project.id, type)
            .also { measurementRepository.setActiveFeature(project.id, it.id) }
    }

    /**
     * Compares by subtype alone, ignoring any properties the two values carry.
     */
    fun sameFeatureType(first: MeasurementType, second: MeasurementType): Boolean = when (first) {
        is MeasurementType.Point -> second is MeasurementType.Point
        is MeasurementType.Distance -> second is MeasurementType.Distance
        is MeasurementType.Area -> second is MeasurementType.Area
    }
}
