/*
 * Keeps the repository's RTK telemetry consistent with the aircraft's RTK module and link state.
 * It stores the last known module availability on the repository and compares each pose against
 * it. Telemetry is rewritten only when that availability changes or the link drops.
 */
package com.pririlin.survey.drone.dji

import android.util.Log

import app.survey.ConnectionState
import app.survey.DronePose
import app.survey.RtkTelemetry

import com.pririlin.survey.model.RtkFixStatus

import kotlinx.coroutines.flow.FlowCollector

internal class RtkAvailabilityCollector(private val repository: DjiDroneRepository) :
    FlowCollector<DronePose> {
    override suspend fun emit(value: DronePose) {
        if (value is DronePose.Connected) {
            // Tri-state value: null means not connected since the last drop. Null differs from
            // false, so the first Connected pose without RTK still forces UNAVAILABLE.
            val previouslyKnown = repository.lastKnownHasRtkModule
            repository.lastKnownHasRtkModule = value.hasRtkModule
            when {
                !value.hasRtkModule && previouslyKnown != false -> {
                    Log.i("DjiDroneRepository", "connection state: aircraft has no RTK module - forcing UNAVAILABLE")
                    repository._rtkTelemetry.value = RtkTelemetry(fixStatus = RtkFixStatus.UNAVAILABLE)
                }
                // Only a change from false to true clears the telemetry. A change from null to
                // true matches neither branch and leaves the telemetry as it is.
                value.hasRtkModule && previouslyKnown == false -> {
                    Log.i("DjiDroneRepository", "connection state: RTK module became available - clearing UNAVAILABLE")
                    repository._rtkTelemetry.value = RtkTelemetry()
                }
            }
        } else {
            // Without a reset the RTK/NTRIP telemetry would keep its last values after the link drops.
            if (repository.lastKnownHasRtkModule != null) {
                Log.i("DjiDroneRepository", "connection state: $value - resetting RTK/NTRIP telemetry (was stale otherwise)")
                repository._rtkTelemetry.value = RtkTelemetry()
                repository.setNetworkRtkState(ConnectionState.Idle)
            }
            // Setting this to null after any non-connected pose makes later non-connected poses
            // skip the reset, so the reset runs once per drop.
            repository.lastKnownHasRtkModule = null
        }
    }
}
