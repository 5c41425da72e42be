package app.survey

import com.pririlin.survey.model.ExportFormat
import com.pririlin.survey.model.UnitSystem

/**
 * Every field has a default, so RtkSettings() is the state of a fresh install. Distances are in
 * meters and the nadir tolerance in degrees.
 */
data class RtkSettings(
    val nadirToleranceDegrees: Double = 3.0,
    val maxAccuracyMeters: Double = 0.03,
    val minimumSpacingMeters: Double = 0.1,
    val isRtkEnabled: Boolean = true,
    val unitSystem: UnitSystem = UnitSystem.METRIC,
    val reminderAcknowledged: Boolean = false,
    val markerSizeDp: Int = 16,
    val markerOpacityPercent: Int = 100,
    val miniMapSizeDp: Int = 180,
    val defaultExportFormats: Set<ExportFormat> = setOf(ExportFormat.KML, ExportFormat.SHAPEFILE),
    val ntripHost: String = "",
    val ntripPort: Int = 2101,
    val ntripMountPoint: String = "",
    val ntripUsername: String = "",
    val ntripPassword: String = ""
) {
    // The NTRIP reminder is skipped once it was acknowledged or once a caster is set up.
    fun skipsNtripReminder(): Boolean = reminderAcknowledged || (ntripHost.isNotBlank() && ntripMountPoint.isNotBlank())
}
