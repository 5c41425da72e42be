package com.pririlin.survey.model

/**
 * The name is shown as the status label. UNAVAILABLE means the aircraft has no RTK module.
 */
enum class RtkFixStatus {
    NONE,
    SINGLE,
    FLOAT,
    FIX,
    LOST,
    UNAVAILABLE;

    val isFixed: Boolean get() = this == FIX
}
