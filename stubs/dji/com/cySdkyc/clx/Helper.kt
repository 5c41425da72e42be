// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package com.cySdkyc.clx

import android.app.Application

object Helper {
    /** Set once the SDK is installed into the application; SDKManager.init needs it. */
    @Volatile
    var installed = false
        private set

    /**
     * Ignores app and only sets the flag; the SDK's install prepares its own code inside the
     * application.
     */
    @JvmStatic
    fun install(app: Application) {
        installed = true
    }
}
