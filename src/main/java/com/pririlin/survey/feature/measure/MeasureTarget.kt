/*
 * Names what a measurement targets: one feature by its id, or a point.
 */
package com.pririlin.survey.feature.measure

sealed class MeasureTarget {
    data class Feature(val featureId: Long) : MeasureTarget()
    data object Point : MeasureTarget()
}
