/*
 * Two-case export result: produced records, or a list of validation errors.
 */
package com.pririlin.survey.domain.usecase

import app.survey.ExportRecord

sealed class ExportResult {
    data class Exported(val records: List<ExportRecord>) : ExportResult()
    data class Invalid(val errors: List<String>) : ExportResult()
}
