// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.v5.manager

import android.content.Context
import com.cySdkyc.clx.Helper
import com.pririlin.survey.stub.SimulatedAircraft
import dji.sdk.keyvalue.key.DJIKey
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.register.DJISDKInitEvent
import dji.v5.manager.interfaces.SDKManagerCallback

class SDKManager private constructor() {
    internal var callback: SDKManagerCallback? = null

    var isRegistered = false
        private set

    /** Initializes at once (the real SDK needs Helper.install first) and reports both steps. */
    fun init(context: Context, callback: SDKManagerCallback) {
        check(Helper.installed) { "DJI SDK used before Helper.install" }
        this.callback = callback
        isRegistered = false
        callback.onInitProcess(DJISDKInitEvent.START_TO_INITIALIZE, 0)
        callback.onInitProcess(DJISDKInitEvent.INITIALIZE_COMPLETE, 100)
    }

    /** Registers unless the aircraft's registrationError is set; then reports a connected product. */
    fun registerApp() {
        val callback = callback ?: return
        val aircraft = SimulatedAircraft.current
        if (aircraft.registrationHeld) return run { aircraft.pendingRegistration = ::registerApp }
        val error = aircraft.registrationError
        if (error != null) return callback.onRegisterFailure(SimulatedAircraft.SimulatedError(error))
        isRegistered = true
        callback.onRegisterSuccess()
        if (aircraft.connected) callback.onProductConnect(SimulatedAircraft.PRODUCT_ID)
    }

    companion object {
        private val instance = SDKManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** Reads and actions go to the simulated aircraft; reads give null while it is disconnected. */
class KeyManager private constructor() {
    fun <T> getValue(key: DJIKey<T>): T? = SimulatedAircraft.current.takeIf { it.connected }?.let(key.info.read)

    fun <P, R> performAction(key: DJIKey.ActionKey<P, R>, param: P, callback: CommonCallbacks.CompletionCallbackWithParam<R>) {
        val aircraft = SimulatedAircraft.current
        val error = aircraft.failure(key.info.command)
        if (error != null) callback.onFailure(error) else callback.onSuccess(key.info.perform(aircraft, param))
    }

    companion object {
        private val instance = KeyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
