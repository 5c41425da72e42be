package com.pririlin.survey.domain.usecase

import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.survey.Flight
import app.survey.RtkSettings
import app.survey.RtkTelemetry
import data.settings.DroneController
import data.settings.MeasurementRepository

/**
 * Pure, stateless point-mark reachability evaluation.
 *
 * Marking is blocked when survey mode is inactive, when the camera is not pointing straight down, or when
 * no drone position is known. Weak RTK accuracy does not block; it only flags a quality warning.
 */
class CanMarkPointUseCase @Inject constructor(
    private val droneRepository: DroneController,
    private val settingsRepository: MeasurementRepository,
) {
    /** I/O-free evaluation, exposed for callers that already have their telemetry snapshots in hand. */
    fun checkCanMarkPoint(
        rtk: RtkTelemetry,
        flight: Flight,
        settings: RtkSettings,
        surveyModeActive: Boolean
    ): StartCheckResult {
        // Gate order decides which reason is reported when several apply: survey mode, then nadir,
        // then position.
        if (!surveyModeActive) {
            return StartCheckResult.Blocked(BlockReason.SURVEY_MODE_INACTIVE)
        }

        // Nadir gate: the pitch must be within the tolerance of -90 degrees.
        if (abs(flight.gimbalPitch - -90.0) > settings.nadirToleranceDegrees) {
            // With pitch -85 and a 3-degree tolerance, the gap to -90 is 5, which exceeds 3, so
            // marking is blocked.
            return StartCheckResult.Blocked(BlockReason.NOT_NADIR)
        }

        // Only the presence of a position is checked; its value is not used.
        flight.position
            ?: return StartCheckResult.Blocked(BlockReason.NO_POSITION)

        val accuracy = rtk.horizontalAccuracy
        // Accuracy equal to the limit is not weak; 0.05 m against a 0.03 m limit is, as is any
        // non-fixed fix or unknown accuracy.
        val accuracyIsWeak = !rtk.fixStatus.isFixed || accuracy == null || accuracy > settings.maxAccuracyMeters
        // Weak accuracy is only a warning; marking stays allowed.
        return StartCheckResult.Allowed(lowAccuracyWarning = accuracyIsWeak)
    }

    /** Reactive view for the UI: tracks telemetry/settings changes and the survey mode state. */
    fun observeMarkState(
        surveyModeActive: Flow<Boolean>
    ): Flow<StartCheckResult> =
        combine(
            droneRepository.rtkTelemetry,
            droneRepository.flightTelemetry,
            settingsRepository.observeSettings(),
            surveyModeActive
        ) { rtk, drone, settings, active ->
            checkCanMarkPoint(
                rtk,
                drone,
                settings,
                active
            )
        }
}
