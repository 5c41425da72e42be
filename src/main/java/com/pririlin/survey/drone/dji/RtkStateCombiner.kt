package com.pririlin.survey.drone.dji

import app.survey.ConnectionState
import app.survey.RtkTelemetry

/** Pairs the NTRIP connection state with the current RTK telemetry. */
internal val rtkStateCombiner: suspend (ConnectionState, RtkTelemetry) -> Pair<ConnectionState, RtkTelemetry> =
    { ntripState, telemetry -> ntripState to telemetry }
