/*
 * Pairs an export format with its label resource and default checked state.
 */
package com.pririlin.survey.feature.measurements

import com.pririlin.survey.model.ExportFormat

data class ExportFormatOption(
    val format: ExportFormat,
    val labelRes: Int,
    val checkedByDefault: Boolean,
)
