package com.pririlin.survey.model

/**
 * Cached by name, so renaming a value loses the stored state.
 */
enum class LicenseState {
    NONE,
    FREE_PERIOD,
    TRIAL,
    ACTIVE,
    EXPIRED
}
