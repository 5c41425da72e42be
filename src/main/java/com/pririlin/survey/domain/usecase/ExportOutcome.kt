/*
 * Export result: produced records, validation error messages, or data unchanged since the previous
 * export hash.
 */
package com.pririlin.survey.domain.usecase

import app.survey.ExportRecord

sealed class ExportOutcome {
    data class Exported(val records: List<ExportRecord>) : ExportOutcome()
    data class Invalid(val errors: List<String>) : ExportOutcome()
    data class UnchangedSinceLastExport(val previousHash: String) : ExportOutcome()
}
