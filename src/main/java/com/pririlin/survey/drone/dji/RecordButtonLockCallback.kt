/*
 * Logs the result of locking out the record button's native recording action. It completes no
 * deferred, so nothing waits on this result.
 */
package com.pririlin.survey.drone.dji

import android.util.Log

import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

internal class RecordButtonLockCallback : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
    override fun onSuccess(result: EmptyMsg?) {
        Log.i("DjiDroneRepository", "Record button native recording action locked out")
    }

    override fun onFailure(error: IDJIError) {
        // A failure is only logged. Nothing is retried here, and the button may keep its native
        // action.
        Log.w("DjiDroneRepository", "Failed to lock out record button's native recording action: $error")
    }
}
