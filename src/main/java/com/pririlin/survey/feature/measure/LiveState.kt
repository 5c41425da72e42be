package com.pririlin.survey.feature.measure

import app.survey.GnssState
import app.survey.MeasurementProject

internal suspend fun liveState(
    project: MeasurementProject?,
    snapshot: MeasureViewModel.DroneSnapshot,
    gnss: GnssState,
): MeasureUiState {
    // Fields not set here keep their defaults until uiState copies extras over. The screen is
    // read-only whenever GNSS has no fix.
    return MeasureUiState(
        currentProject = project,
        connectionState = snapshot.connection,
        rtkTelemetry = snapshot.rtk,
        networkRtkConnectionState = snapshot.drone,
        flightTelemetry = snapshot.flight,
        obstacleSensingState = snapshot.obstacle,
        settings = snapshot.settings,
        gateState = snapshot.startCheck,
        isReadOnly = !gnss.hasFix,
    )
}
