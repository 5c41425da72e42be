/*
 * Groups validation error messages under the measurement type they belong to.
 */
package com.pririlin.survey.feature.measure

import app.survey.MeasurementType

data class SaveValidationError(
    val measurementType: MeasurementType,
    val errors: List<String>
)
