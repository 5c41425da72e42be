/*
 * Checks that a single feature is closed, has enough points and has no NaN latitude or longitude,
 * then passes it and the requested formats to ExportService and wraps the returned records.
 */
package com.pririlin.survey.domain.usecase

import com.pririlin.survey.model.ExportFormat
import javax.inject.Inject
import app.survey.Feature
import app.survey.MeasurementProject
import data.settings.ExportService

class ExportFeatureUseCase @Inject constructor(
    private val exportRepository: ExportService
) {
    suspend fun exportFeature(
        project: MeasurementProject,
        feature: Feature,
        formats: Set<ExportFormat>
    ): ExportResult {
        // All three checks always run, so every problem is reported together instead of stopping
        // at the first.
        val errors = buildList {
            if (!feature.isClosed) add("${feature.type.describe()} must be finished before export.")
            if (!feature.hasEnoughPoints) add("${feature.type.describe()} doesn't have enough points.")
            if (feature.points.any { it.position.latitude.isNaN() || it.position.longitude.isNaN() })
                add("${feature.type.describe()} is missing coordinates.")
        }
        // Any error returns before the service is called.
        if (errors.isNotEmpty()) return ExportResult.Invalid(errors)

        val records = exportRepository.exportFeature(project, feature, formats)
        return ExportResult.Exported(records)
    }
}
