/*
 * Holds one immutable snapshot of the measure screen: project data, drone, RTK and obstacle
 * telemetry, settings, and the flags for dialogs and alerts. Its getters derive the rest on each
 * access and cache nothing. The selected mode resolves to a feature through selectedFeature, which
 * feeds distanceToLastPoint, latestFeature and isSelectedFeatureOpen. referencePosition feeds the
 * stakeout guidance toward the guidance target.
 */
package com.pririlin.survey.feature.measure

import com.pririlin.survey.common.geo.GeoUtils
import com.pririlin.survey.common.geo.StakeoutGuidance
import com.pririlin.survey.domain.usecase.BlockReason
import com.pririlin.survey.domain.usecase.StartCheckResult
import app.survey.ConnectionState
import app.survey.DisplayFormat
import model.DisplayFormatter
import app.survey.DronePose
import app.survey.Feature
import app.survey.Flight
import app.survey.GeoPoint
import app.survey.MeasurementProject
import app.survey.MeasurementType
import app.survey.ObstacleSensingState
import app.survey.RtkSettings
import app.survey.RtkTelemetry
import kotlin.math.abs

/**
 * The start gate defaults to blocked for inactive survey mode, so a fresh state never allows
 * starting until a real check result is copied in. Both alert flags start as shown.
 */
data class MeasureUiState(
    val project: MeasurementProject? = null,
    val connectionState: DronePose = DronePose.Idle,
    val rtkTelemetry: RtkTelemetry = RtkTelemetry(),
    val networkRtkConnectionState: ConnectionState = ConnectionState.Idle,
    val flightTelemetry: Flight = Flight(),
    val obstacleSensingState: ObstacleSensingState = ObstacleSensingState(),
    val settings: RtkSettings = RtkSettings(),
    val gateState: StartCheckResult = StartCheckResult.Blocked(BlockReason.SURVEY_MODE_INACTIVE),
    val selectedMode: MeasureTarget = MeasureTarget.Point,
    val saveNeedsResolution: Feature? = null,
    val saveWarningOverride: SaveWarningOverride? = null,
    val saveValidationError: SaveValidationError? = null,
    val showNameDialog: Boolean = false,
    val finishWarningOverride: FinishWarning? = null,
    val finishValidationError: List<String>? = null,
    val showNadirAlert: Boolean = true,
    val showRecordButtonAlert: Boolean = true,
    val guidanceTarget: GuidanceTarget? = null,
    val showGoToPointDialog: Boolean = false,
    val isReadOnly: Boolean = false
) {
    /** Distance from the drone's telemetry position to the last point of the selected survey. */
    val distanceToLastPoint: Double?
        get() {
            // Point mode or a feature id missing from the project gives null here, so no distance
            // is shown.
            val survey = selectedFeature ?: return null
            val lastPoint = survey.points?.lastOrNull()?.position ?: return null
            val dronePosition = flightTelemetry.position ?: return null
            return GeoUtils.distanceMeters(dronePosition, lastPoint)
        }
    val guidance: StakeoutGuidance?
        get() {
            val target = guidanceTarget ?: return null
            // Guidance stays null until RTK or flight telemetry reports a position, even when a
            // target is set.
            return referencePosition?.let { StakeoutGuidance.create(it, flightTelemetry.heading, target.coordinate) }
        }
    /**
     * The RTK position wins whenever present; the flight position is only a fallback.
     */
    val referencePosition: GeoPoint?
        get() = rtkTelemetry.position ?: flightTelemetry.position
    val latestMeasurement: MeasureFeature?
        get() {
            val item = latestFeature ?: return null
            val points = item.points.map { it.position }
            val label = item.type.describe()
            // Points yield no measurement, and too few points also give null: a distance needs two
            // points, for example one segment between two fixes, and an area needs three to
            // enclose a polygon.
            return when (item.type) {
                is MeasurementType.Point -> null
                is MeasurementType.Distance -> if (points.size >= 2) MeasureFeature.Length(
                    featureName = label,
                    meters = GeoUtils.polylineLength(points)
                ) else null
                is MeasurementType.Area -> if (points.size >= 3) MeasureFeature.Area(
                    featureName = label,
                    squareMeters = GeoUtils.polygonArea(points)
                ) else null
            }
        }

    val rtkStatus: DisplayFormat
        get() = DisplayFormatter.rtkReadiness(networkRtkConnectionState, rtkTelemetry.fixStatus)

    /**
     * A selected feature is used even if it is a point, which makes latestMeasurement null;
     * otherwise the non-point feature with the largest id is picked.
     */
    val latestFeature: Feature?
        get() = selectedFeature ?: project?.features
            ?.filter { it.type !is MeasurementType.Point }
            ?.maxByOrNull { it.id }

    /** True when the gimbal pitch is within the configured tolerance of straight down (-90°). */
    val isNearNadir: Boolean
        get() = abs(flightTelemetry.gimbalPitch + 90.0) <= settings.nadirToleranceDegrees
    val selectedFeature: Feature?
        get() {
            val target = selectedMode as? MeasureTarget.Feature ?: return null
            return project?.features?.firstOrNull { it.id == target.featureId }
        }
    /**
     * True only when the selected feature is also the project's active feature and is not closed.
     */
    val isSelectedFeatureOpen: Boolean
        get() = selectedFeature?.takeIf { it.id == project?.activeFeatureId && !it.isClosed } != null
    /**
     * False when there is no project or when no feature carries the active id.
     */
    val hasActiveFeature: Boolean
        get() = project?.features?.any { it.id == project.activeFeatureId } == true

    /** Undo works on the selected feature; in point mode there is nothing it could remove. */
    val canUndo: Boolean
        get() = selectedMode is MeasureTarget.Feature
    /**
     * Any feature counts, whatever its type or number of points.
     */
    val canSave: Boolean
        get() = project?.features?.isNotEmpty() == true
    /** The account banner shows while the licence is not active, the same condition as read-only. */
    val showAccountAlert: Boolean
        get() = isReadOnly
}

/** Warnings that stopped finishing the feature, kept so that the override retries the same feature. */
data class FinishWarning(
    val featureId: Long,
    val measurementType: MeasurementType,
    val warnings: List<String>,
)
