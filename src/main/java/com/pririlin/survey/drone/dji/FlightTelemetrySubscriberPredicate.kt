package com.pririlin.survey.drone.dji

/** True once the flight telemetry component has at least one subscriber. */
internal val flightTelemetrySubscriberPredicate: suspend (Int) -> Boolean = { it > 0 }
