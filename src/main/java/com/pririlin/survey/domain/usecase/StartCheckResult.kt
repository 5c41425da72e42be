/*
 * Start check outcome; Allowed defaults lowAccuracyWarning to false, and Blocked carries a
 * BlockReason.
 */
package com.pririlin.survey.domain.usecase

sealed class StartCheckResult {
    data class Allowed(val lowAccuracyWarning: Boolean = false) : StartCheckResult()
    data class Blocked(val reason: BlockReason) : StartCheckResult()
}
