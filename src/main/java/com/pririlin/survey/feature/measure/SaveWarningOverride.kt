/*
 * Holds warning messages for one measurement type of the feature with this id.
 */
package com.pririlin.survey.feature.measure

import app.survey.MeasurementType

data class SaveWarningOverride(
    val featureId: Long,
    val measurementType: MeasurementType,
    val warnings: List<String>
)
