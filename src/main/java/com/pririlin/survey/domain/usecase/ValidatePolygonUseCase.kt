/*
 * Checks a measurement feature's geometry before finishing, collecting blocking errors and
 * non-blocking spacing warnings into one result. Distance lines need two points and areas need
 * three. Consecutive duplicates are errors, and so are self-intersecting rings for areas. Spacing
 * warnings are checked only when there are no errors. The stored-settings variant reads the
 * current settings before delegating to validate.
 */
package com.pririlin.survey.domain.usecase

import com.pririlin.survey.common.geo.GeoUtils
import kotlinx.coroutines.flow.first
import app.survey.Feature
import app.survey.MeasurementType
import app.survey.RtkSettings
import data.settings.MeasurementRepository
import javax.inject.Inject

class ValidatePolygonUseCase @Inject constructor(
    private val settingsRepository: MeasurementRepository
) {
    fun validate(
        feature: Feature,
        settings: RtkSettings
    ): ValidationResult {
        val errors = mutableListOf<String>()
        val warnings = mutableListOf<String>()
        val isDistance = feature.type is MeasurementType.Distance
        val minPoints = if (isDistance) 2 else 3

        if (feature.points.size < minPoints) {
            errors += "A ${if (isDistance) "distance line" else "area"} needs at least $minPoints points before finishing (has ${feature.points.size})."
        }
        for (i in 1 until feature.points.size) {
            val a = feature.points[i - 1].position
            val b = feature.points[i].position
            // Uses exact coordinate equality. The message index is the zero-based position of the
            // later point, so equal points 0 and 1 report index 1.
            if (a.latitude == b.latitude && a.longitude == b.longitude) {
                errors += "Duplicate consecutive point at index $i."
            }
        }
        if (!isDistance && feature.points.size >= 3) {
            val ring = feature.points.map { it.position }
            if (GeoUtils.hasSelfIntersection(ring)) {
                errors += "Area ring is self-intersecting."
            }
        }

        // Minimum spacing warning (only meaningful once there is more than one point).
        if (errors.isEmpty() && feature.points.size >= 2) {
            for (i in 1 until feature.points.size) {
                val d = GeoUtils.distanceMeters(feature.points[i - 1].position, feature.points[i].position)
                // Labels are one-based: for i = 1 the warning names points 1 and 2.
                if (d < settings.minimumSpacingMeters) {
                    warnings += "Points $i and ${i + 1} are ${String.format("%.2f", d)} m apart (below ${settings.minimumSpacingMeters} m minimum)."
                }
            }
        }

        // Errors outrank warnings, and the result is Valid only when both lists are empty.
        return when {
            errors.isNotEmpty() -> ValidationResult.Invalid(errors)
            warnings.isNotEmpty() -> ValidationResult.Warning(warnings)
            else -> ValidationResult.Valid
        }
    }

    /** Validates the feature against the persisted settings. */
    suspend fun validateWithStoredSettings(feature: Feature): ValidationResult {
        // first() suspends until the settings flow emits, then uses only that single value.
        val settings = settingsRepository.observeSettings().first()
        return validate(feature, settings)
    }
}
