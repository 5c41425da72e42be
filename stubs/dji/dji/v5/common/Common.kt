// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.v5.common.callback

import dji.v5.common.error.IDJIError

class CommonCallbacks {
    interface CompletionCallback {
        fun onSuccess()
        fun onFailure(error: IDJIError)
    }

    interface CompletionCallbackWithParam<T> {
        fun onSuccess(result: T?)
        fun onFailure(error: IDJIError)
    }
}
