/*
 * Writes one info log line for each combined pair of NTRIP connection state and RTK telemetry that
 * it collects. This gives a single readable trace of fix quality next to the correction link
 * state.
 */
package com.pririlin.survey.drone.dji

import android.util.Log

import app.survey.ConnectionState
import app.survey.RtkTelemetry

import kotlinx.coroutines.flow.FlowCollector

/** Logs every combined NTRIP/RTK state. */
internal object RtkStateLogger : FlowCollector<Pair<ConnectionState, RtkTelemetry>> {
    override suspend fun emit(value: Pair<ConnectionState, RtkTelemetry>) {
        // The pair holds the connection state first and the telemetry second.
        val (connectionState, telemetry) = value
        val fixStatus = telemetry.fixStatus
        val satellites = telemetry.satelliteCount
        val hAccuracy = telemetry.horizontalAccuracy
        val vAccuracy = telemetry.verticalAccuracy
        val correctionsSource = telemetry.source
        // One line is written per emitted pair, so the log volume matches how often the upstream
        // flow emits.
        Log.i(
            "DjiDroneRepository",
            "RTK STATE: " +
                    "ntrip=$connectionState fix=$fixStatus " +
                    "satellites=$satellites hAccuracy=$hAccuracy vAccuracy=$vAccuracy " +
                    "source=$correctionsSource",
        )
    }
}
