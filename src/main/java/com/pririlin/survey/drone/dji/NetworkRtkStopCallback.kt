/*
 * Bridges the SDK's stop-service callback for disconnecting network RTK to a deferred, logging
 * each outcome. The caller suspends until one of the two branches completes it.
 */
package com.pririlin.survey.drone.dji

import android.util.Log

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import kotlinx.coroutines.CompletableDeferred

internal class NetworkRtkStopCallback(private val deferred: CompletableDeferred<Unit>) :
    CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        Log.i("DjiDroneRepository", "disconnectNetworkRtk: network RTK service stopped")
        deferred.complete(Unit)
    }

    override fun onFailure(error: IDJIError) {
        Log.w("DjiDroneRepository", "disconnectNetworkRtk: failed to stop network RTK service: $error")
        // The awaiting coroutine gets a RuntimeException holding the SDK error, not a silent
        // return.
        deferred.completeExceptionally(RuntimeException("Failed to stop network RTK service: $error"))
    }
}
