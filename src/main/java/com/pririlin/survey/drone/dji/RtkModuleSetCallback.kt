/*
 * Bridges a request to turn the aircraft's RTK module on or off to a deferred. The requested value
 * appears in every log line and error message.
 */
package com.pririlin.survey.drone.dji

import android.util.Log

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import kotlinx.coroutines.CompletableDeferred

internal class RtkModuleSetCallback(
    private val enabled: Boolean,
    private val deferred: CompletableDeferred<Unit>,
) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        Log.i("DjiDroneRepository", "setRtkModuleEnabled: aircraft RTK module enabled=$enabled")
        deferred.complete(Unit)
    }

    override fun onFailure(error: IDJIError) {
        // On failure the awaiting caller gets an exception that names the value it asked for, as
        // in enabled=false.
        Log.w("DjiDroneRepository", "setRtkModuleEnabled: FAILED to set enabled=$enabled: $error")
        deferred.completeExceptionally(
            RuntimeException("Failed to set RTK module enabled=$enabled: $error"),
        )
    }
}
