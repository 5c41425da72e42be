/*
 * Outcome of checking whether a save may proceed, ranging from ready-to-name through warnings and
 * errors to nothing to save.
 */
package com.pririlin.survey.domain.usecase

import app.survey.Feature
import app.survey.MeasurementType

sealed class SaveCheckResult {
    data object ReadyToName : SaveCheckResult()
    /**
     * Unlike ValidationFailed, also carries featureId, so an override of these warnings can refer
     * to a specific feature.
     */
    data class RequiresWarningOverride(
        val featureId: Long,
        val measurementType: MeasurementType,
        val warnings: List<String>
    ) : SaveCheckResult()
    data class ValidationFailed(
        val measurementType: MeasurementType,
        val errors: List<String>
    ) : SaveCheckResult()
    data class NeedsResolution(val underPopulated: List<Feature>) : SaveCheckResult()
    data object NothingToSave : SaveCheckResult()
}
