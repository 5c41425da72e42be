/*
 * Logs whether an LDM enable request succeeded or failed. It completes nothing, so the caller gets
 * no result back and a failure only leaves a warning.
 */
package com.pririlin.survey.drone.dji

import android.util.Log

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

internal class LdmEnableCallback : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        Log.i("DjiDroneRepository", "EXPERIMENTAL: LDM enabled with full module exemption list")
    }

    override fun onFailure(error: IDJIError) {
        Log.w("DjiDroneRepository", "EXPERIMENTAL: LDM enable failed: $error")
    }
}
