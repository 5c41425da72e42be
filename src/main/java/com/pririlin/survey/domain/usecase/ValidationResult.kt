/*
 * Validation outcome; Invalid carries its errors and Warning its warnings, each as a list of
 * strings.
 */
package com.pririlin.survey.domain.usecase

sealed class ValidationResult {
    data object Valid : ValidationResult()
    data class Invalid(val errors: List<String>) : ValidationResult()
    data class Warning(val warnings: List<String>) : ValidationResult()
}
