// Stand-in: the simulated aircraft and remote controller behind the DJI Mobile SDK v5 stand-in in
// stubs/dji (not DJI code). Tests and runs set its state; the SDK classes read it, fire its
// callbacks and let their commands change it.
package com.pririlin.survey.stub

import android.view.Surface
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction
import dji.sdk.keyvalue.value.flightcontroller.GPSSignalLevel
import dji.sdk.keyvalue.value.product.ProductType
import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.sdk.keyvalue.value.rtkmobilestation.RTKLocation
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import dji.sdk.keyvalue.value.rtkmobilestation.RTKReceiverInfo
import dji.sdk.keyvalue.value.rtkmobilestation.RTKSatelliteInfo
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.perception.data.ObstacleData
import dji.v5.manager.SDKManager
import dji.v5.manager.aircraft.perception.PerceptionManager
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.aircraft.rtk.RTKLocationInfo
import dji.v5.manager.aircraft.rtk.RTKSystemState
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class SimulatedAircraft {
    // Link and registration (the SDK classes keep their own callbacks and listeners)
    var registrationError: String? = null
    /** While true, the SDK's registration waits (as on a slow network) until releaseRegistration. */
    var registrationHeld = false
    internal var pendingRegistration: (() -> Unit)? = null
    var connected = false
        private set
    var productType = ProductType.M30_SERIES
    var rtkModulePresent = true

    // Flight, remote controller and RTH
    var location: LocationCoordinate3D? = null
    var heading = 0.0
    var gimbalPitch = 0.0
    var battery: Int? = null
    var rcSignal: Int? = null
    var gpsSignalLevel = GPSSignalLevel.UNKNOWN
    var gpsSatelliteCount: Int? = null
    var goHomeHeight: Int? = null
    var failsafeAction: FailsafeAction? = null
    var recordButtonDown = false
    var recordButtonLocks = 0

    // RTK module and network RTK service
    var rtkEnabled = true
    var rtkSolution = RTKPositioningSolution.NONE
    var rtkLocation: LocationCoordinate3D? = null
    var rtkStd = Triple(0.0, 0.0, 0.0)
    var rtkSatellites = 0
    var referenceSource = RTKReferenceStationSource.NONE
    var networkSettings: RTKCustomNetworkSetting? = null
    var networkServiceRunning = false

    // Obstacle sensing: horizontal ring and upward distance in millimetres
    var horizontalObstacleMm: List<Int> = emptyList()
    var obstacleAngleInterval = 90
    var upwardObstacleMm = 0

    val surfaces = mutableMapOf<Surface, Pair<Int, Int>>()
    /** Every command in the order it reached the aircraft, failed ones included. */
    val commands: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /** Command name to the number of its next calls that fail. */
    val failures: MutableMap<String, Int> = ConcurrentHashMap()

    /** Plugs the aircraft in: the SDK reports the product once it is initialized. */
    fun connect() {
        connected = true
        SDKManager.getInstance().callback?.onProductConnect(PRODUCT_ID)
        push()
    }

    fun releaseRegistration() {
        registrationHeld = false
        pendingRegistration?.also { pendingRegistration = null }?.invoke()
    }

    fun disconnect() {
        connected = false
        SDKManager.getInstance().callback?.onProductDisconnect(PRODUCT_ID)
    }

    /** Applies a change and sends what the aircraft would send after it. */
    fun update(change: SimulatedAircraft.() -> Unit) {
        val product = productType to rtkModulePresent
        change()
        if (connected && product != (productType to rtkModulePresent)) SDKManager.getInstance().callback?.onProductChanged(PRODUCT_ID)
        push()
    }

    /**
     * Sends state once per call, and only on connect, update and command; the SDK's RTK and
     * perception listeners keep getting updates from a connected aircraft without being asked.
     */
    fun push() {
        if (!connected) return
        if (rtkModulePresent) {
            val state = RTKSystemState(rtkEnabled, referenceSource, RTKSatelliteInfo(listOf(RTKReceiverInfo(rtkSatellites))))
            RTKCenter.getInstance().systemStateListeners.toList().forEach { it.onUpdate(state) }
            val solution = if (rtkEnabled) rtkSolution else RTKPositioningSolution.NONE
            val info = RTKLocationInfo(RTKLocation(solution, rtkStd.first, rtkStd.second, rtkStd.third, rtkLocation.takeIf { rtkEnabled }))
            RTKCenter.getInstance().locationListeners.toList().forEach { it.onUpdate(info) }
        }
        val obstacles = ObstacleData(horizontalObstacleMm, obstacleAngleInterval, upwardObstacleMm)
        PerceptionManager.getInstance().listeners.toList().forEach { it.onUpdate(obstacles) }
    }

    /** Runs a command: fails while disconnected or while failures are queued for it. */
    fun command(name: String, callback: CommonCallbacks.CompletionCallback, effect: SimulatedAircraft.() -> Unit) {
        val error = failure(name)
        if (error != null) return callback.onFailure(error)
        effect()
        push()
        callback.onSuccess()
    }

    fun failure(name: String): IDJIError? {
        commands += name
        val left = failures[name] ?: 0
        if (left > 0) failures[name] = left - 1
        return when {
            !connected -> SimulatedError("$name: aircraft not connected")
            left > 0 -> SimulatedError("$name: simulated failure")
            else -> null
        }
    }

    class SimulatedError(private val message: String) : IDJIError {
        override fun toString() = message
    }

    companion object {
        const val PRODUCT_ID = 1

        @JvmStatic
        var current = SimulatedAircraft()
            private set

        /** A fresh aircraft; the SDK keeps its registrations until it is initialized again. */
        fun reset(): SimulatedAircraft = SimulatedAircraft().also { current = it }
    }
}
