/*
 * Bundles pose, RTK telemetry and connection state into one Triple in that order, which
 * buildDroneSnapshot reads back by position.
 */
package com.pririlin.survey.feature.measure

import app.survey.ConnectionState
import app.survey.DronePose
import app.survey.RtkTelemetry

suspend fun droneSnapshotTriple(
    drone: DronePose,
    rtk: RtkTelemetry,
    connection: ConnectionState,
): Triple<DronePose, RtkTelemetry, ConnectionState> {
    return Triple(
        first = drone,
        second = rtk,
        third = connection,
    )
}
