/*
 * Turns one gimbal SDK command's callback into a coroutine result. Success completes the deferred
 * with Unit; failure completes it exceptionally, so a coroutine awaiting it resumes or throws.
 */
package com.pririlin.survey.drone.dji

import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import kotlinx.coroutines.CompletableDeferred

internal class GimbalCommandCallback(
    private val deferred: CompletableDeferred<Unit>,
    private val commandLabel: String,
) : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
    override fun onSuccess(result: EmptyMsg?) {
        deferred.complete(Unit)
    }

    override fun onFailure(error: IDJIError) {
        // The label only shapes the exception message, as "Gimbal <label> command failed:
        // <error>".
        deferred.completeExceptionally(RuntimeException("Gimbal $commandLabel command failed: $error"))
    }
}
