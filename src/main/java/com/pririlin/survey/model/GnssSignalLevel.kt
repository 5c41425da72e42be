package com.pririlin.survey.model

/**
 * UNKNOWN means no reading, unlike NONE, which is a reading of no signal.
 */
enum class GnssSignalLevel {
    STRONG,
    MODERATE,
    WEAK,
    NONE,
    UNKNOWN
}
