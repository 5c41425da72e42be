package app.survey

import com.pririlin.survey.model.ExportFormat

/**
 * One written export file; exportedOn is in epoch milliseconds.
 */
data class ExportRecord(
    val projectId: Long,
    val format: ExportFormat,
    val exportedOn: Long,
    val destinationUri: String
)
