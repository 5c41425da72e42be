/*
 * Packs a pose/RTK/connection triple and four other readings into one
 * MeasureViewModel.DroneSnapshot, which liveState then spreads into MeasureUiState.
 */
package com.pririlin.survey.feature.measure

import com.pririlin.survey.domain.usecase.StartCheckResult
import app.survey.ConnectionState
import app.survey.DronePose
import app.survey.Flight
import app.survey.ObstacleSensingState
import app.survey.RtkSettings
import app.survey.RtkTelemetry

internal suspend fun buildDroneSnapshot(
    triple: Triple<DronePose, RtkTelemetry, ConnectionState>,
    flight: Flight,
    obstacle: ObstacleSensingState,
    settings: RtkSettings,
    startCheck: StartCheckResult,
): MeasureViewModel.DroneSnapshot {
    // Unpacks by position: first becomes drone, second rtk, third connection, the order
    // droneSnapshotTriple builds.
    return MeasureViewModel.DroneSnapshot(
        drone = triple.first,
        rtk = triple.second,
        connection = triple.third,
        flight = flight,
        obstacle = obstacle,
        settings = settings,
        startCheck = startCheck,
    )
}
