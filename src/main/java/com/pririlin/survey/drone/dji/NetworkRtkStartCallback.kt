/*
 * Final step of the network RTK connection chain. It completes the deferred that the chain shares
 * with NetworkRtkConnectCallback, so the awaiting caller learns whether the service actually
 * started.
 */
package com.pririlin.survey.drone.dji

import android.util.Log

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import kotlinx.coroutines.CompletableDeferred

internal class NetworkRtkStartCallback(private val serviceStarted: CompletableDeferred<Unit>) :
    CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        Log.i("DjiDroneRepository", "connectNetworkRtk: step 5/5 - network RTK service started successfully")
        serviceStarted.complete(Unit)
    }

    override fun onFailure(error: IDJIError) {
        Log.w(
            "DjiDroneRepository",
            "connectNetworkRtk: step 5/5 FAILED - could not start network RTK service: $error",
        )
        // The SDK error text is wrapped in a RuntimeException, which the awaiting coroutine
        // receives as the failure of the whole connection attempt.
        serviceStarted.completeExceptionally(
            RuntimeException("Failed to start network RTK service: $error"),
        )
    }
}
