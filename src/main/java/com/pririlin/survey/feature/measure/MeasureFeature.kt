/*
 * Sealed measurement result: each kind has a name and one value, either length in meters or area
 * in square meters.
 */
package com.pririlin.survey.feature.measure

sealed interface MeasureFeature {
    val featureName: String

    data class Length(
        override val featureName: String,
        val meters: Double,
    ) : MeasureFeature

    data class Area(
        override val featureName: String,
        val squareMeters: Double,
    ) : MeasureFeature
}
