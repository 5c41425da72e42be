/*
 * Holds a project list plus one export's target, format sheet, destination, validation and result
 * state.
 */
package com.pririlin.survey.feature.measurements

import app.survey.MeasurementProject

/**
 * The defaults give an empty list with no export target, sheet, warnings or message.
 */
data class ProjectListUiState(
    val projects: List<MeasurementProject> = emptyList(),
    val exportTargetProjectId: Long? = null,
    val showExportFormatSheet: Boolean = false,
    val needsExportDestination: Boolean = false,
    val exportInvalidReasons: List<String>? = null,
    val exportUnchangedWarning: Boolean = false,
    val exportedMessage: String? = null,
)
