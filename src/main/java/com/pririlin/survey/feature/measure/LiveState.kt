package com.pririlin.survey.feature.measure

import app.survey.GnssState
import app.survey.MeasurementProject
import com.pririlin.survey.model.LicenseState

internal suspend fun liveState(
    project: MeasurementProject?,
    snapshot: MeasureViewModel.DroneSnapshot,
    gnss: GnssState,
): MeasureUiState {
    // Fields not set here keep their defaults until uiState copies extras over. The screen is
    // read-only while the licence is not active.
    return MeasureUiState(
        project = project,
        connectionState = snapshot.drone,
        rtkTelemetry = snapshot.rtk,
        networkRtkConnectionState = snapshot.connection,
        flightTelemetry = snapshot.flight,
        obstacleSensingState = snapshot.obstacle,
        settings = snapshot.settings,
        gateState = snapshot.startCheck,
        isReadOnly = gnss.state != LicenseState.FREE_PERIOD && gnss.state != LicenseState.TRIAL && gnss.state != LicenseState.ACTIVE,
    )
}
