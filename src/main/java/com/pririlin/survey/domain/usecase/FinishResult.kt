package com.pririlin.survey.domain.usecase

/**
 * Outcome of attempting to finish a measurement.
 */
sealed class FinishResult {
    /** The measurement was finished. */
    data object Finished : FinishResult()

    /** The geometry is invalid — finishing is rejected and the reasons are returned. */
    data class ValidationFailed(val errors: List<String>) : FinishResult()

    /**
     * The geometry is valid but spacing warnings exist; finishing requires an explicit override.
     */
    data class RequiresWarningOverride(val warnings: List<String>) : FinishResult()

    /** The measurement has too few points to be finished. */
    data object NotEnoughPoints : FinishResult()

    /** The measurement was already closed. */
    data object AlreadyClosed : FinishResult()
}
