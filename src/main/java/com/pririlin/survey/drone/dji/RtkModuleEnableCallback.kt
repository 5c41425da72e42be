/*
 * Step 1 of the network RTK connection. It completes moduleEnabled when the aircraft's RTK module
 * is switched on, so the caller can wait on it before selecting the source.
 */
package com.pririlin.survey.drone.dji

import android.util.Log

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import kotlinx.coroutines.CompletableDeferred

internal class RtkModuleEnableCallback(private val moduleEnabled: CompletableDeferred<Unit>) :
    CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        Log.i("DjiDroneRepository", "connectNetworkRtk: step 1/5 - aircraft RTK module enabled")
        moduleEnabled.complete(Unit)
    }

    override fun onFailure(error: IDJIError) {
        Log.w(
            "DjiDroneRepository",
            "connectNetworkRtk: step 1/5 FAILED - could not enable aircraft RTK module: $error",
        )
        // The caller receives a RuntimeException carrying the SDK error when awaiting the
        // deferred.
        moduleEnabled.completeExceptionally(
            RuntimeException("Failed to enable aircraft RTK module: $error"),
        )
    }
}
