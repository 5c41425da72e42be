/*
 * Converts metric lengths, speeds and areas into the chosen unit system and formats them as text
 * with a unit suffix. Lengths and speeds convert only when the system is imperial; area chooses
 * its unit by size and adds a second unit in parentheses for large values. Every string goes
 * through formatNumber, so the locale decides the decimal separator.
 */
package com.pririlin.survey.common.geo

import com.pririlin.survey.model.UnitSystem
import java.util.Locale

class UnitFormatter(
    val unitSystem: UnitSystem,
    private val locale: Locale = Locale.US,
) {
    companion object {
        const val FEET_PER_METER = 3.280_839_895_013_123
        const val SQFT_PER_SQUARE_METER = 10.763_910_416_709_72
        const val MPH_PER_MPS = 2.236_936_292_054_402
        const val SQ_METERS_PER_ACRE = 4046.8564224
        const val SQ_METERS_PER_HECTARE = 10000.0
        const val MU_PER_HECTARE = 15.0
        const val PRECISION_THRESHOLD = 10.0
    }

    val isImperial: Boolean
        get() = unitSystem == UnitSystem.IMPERIAL

    val distanceUnit: String
        get() = if (isImperial) "ft" else "m"

    val speedUnit: String
        get() = if (isImperial) "mph" else "m/s"

    fun convertLength(valueMeters: Double): Double {
        return if (isImperial) valueMeters * FEET_PER_METER else valueMeters
    }

    /**
     * The input is taken as metres per second; imperial multiplies it by MPH_PER_MPS, so 10
     * becomes 22.4 mph.
     */
    fun convertSpeed(valueMeters: Double): Double {
        return if (isImperial) valueMeters * MPH_PER_MPS else valueMeters
    }

    fun formatLength(valueMeters: Double, precision: Int = 1): String {
        return "${formatNumber(convertLength(valueMeters), precision)} $distanceUnit"
    }

    fun formatSpeed(valueMeters: Double, precision: Int = 1): String {
        return "${formatNumber(convertSpeed(valueMeters), precision)} $speedUnit"
    }

    fun formatArea(areaSquareMeters: Double): String {
        return when (unitSystem) {
            UnitSystem.IMPERIAL -> {
                // Below one acre the value is shown as whole square feet (1000 m² gives "10764
                // ft²"); otherwise acres with hectares, so 8093.71 m² gives "2.00 ac (0.81 ha)".
                if (areaSquareMeters < SQ_METERS_PER_ACRE) {
                    "${formatNumber(areaSquareMeters * SQFT_PER_SQUARE_METER, 0)} ft\u00B2"
                } else {
                    "${formatNumber(areaSquareMeters / SQ_METERS_PER_ACRE, 2)} ac " +
                        "(${formatNumber(areaSquareMeters / SQ_METERS_PER_HECTARE, 2)} ha)"
                }
            }

            UnitSystem.METRIC -> {
                // Below one hectare the value is shown as whole square metres; otherwise hectares
                // with mu, so 20000 m² gives "2.00 ha (30.0 mu)".
                if (areaSquareMeters < SQ_METERS_PER_HECTARE) {
                    "${formatNumber(areaSquareMeters, 0)} m\u00B2"
                } else {
                    val hectares = areaSquareMeters / SQ_METERS_PER_HECTARE
                    "${formatNumber(hectares, 2)} ha " +
                        "(${formatNumber(hectares * MU_PER_HECTARE, 1)} mu)"
                }
            }
        }
    }

    fun formatPlusMinus(valueMeters: Double): String {
        return "\u00B1${formatLength(valueMeters, precision = 2)}"
    }

    fun formatAdaptive(valueMeters: Double): String {
        // The threshold is checked on metres before conversion, so in imperial 5 m gives "16.40
        // ft" and 12 m gives "39.4 ft".
        val precision = if (valueMeters < PRECISION_THRESHOLD) 2 else 1
        return formatLength(valueMeters, precision)
    }

    fun formatNumber(value: Double, precision: Int): String {
        // precision is placed into the format pattern, so 2 gives "%.2f"; with the default
        // Locale.US the separator is a period.
        return String.format(locale, "%.${precision}f", value)
    }
}
