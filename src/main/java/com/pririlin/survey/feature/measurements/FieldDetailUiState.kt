/*
 * Holds an immutable snapshot of one field's detail screen: the project, its area and element
 * counts, and the flags and messages that drive export.
 */
package com.pririlin.survey.feature.measurements

import app.survey.MeasurementProject

data class FieldDetailUiState(
    val project: MeasurementProject? = null,
    val areaSquareMeters: Double? = null,
    val pointCount: Int = 0,
    val distanceCount: Int = 0,
    val areaCount: Int = 0,
    val showExportFormatSheet: Boolean = false,
    val needsExportDestination: Boolean = false,
    val exportInvalidReasons: List<String>? = null,
    val exportUnchangedWarning: Boolean = false,
    val exportedMessage: String? = null,
)
