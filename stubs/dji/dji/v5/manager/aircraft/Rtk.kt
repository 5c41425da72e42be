// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.v5.manager.aircraft.rtk

import com.pririlin.survey.stub.SimulatedAircraft
import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.sdk.keyvalue.value.rtkmobilestation.RTKLocation
import dji.sdk.keyvalue.value.rtkmobilestation.RTKSatelliteInfo
import dji.v5.common.callback.CommonCallbacks
import dji.v5.manager.interfaces.INetworkRTKManager
import java.util.concurrent.CopyOnWriteArrayList

fun interface RTKLocationInfoListener {
    fun onUpdate(newValue: RTKLocationInfo)
}

fun interface RTKSystemStateListener {
    fun onUpdate(rtkSystemState: RTKSystemState)
}

class RTKLocationInfo(val rtkLocation: RTKLocation)

class RTKSystemState(
    val isRTKEnabled: Boolean,
    val rtkReferenceStationSource: RTKReferenceStationSource,
    val satelliteInfo: RTKSatelliteInfo?,
)

class RTKCenter private constructor() {
    internal val locationListeners = CopyOnWriteArrayList<RTKLocationInfoListener>()
    internal val systemStateListeners = CopyOnWriteArrayList<RTKSystemStateListener>()

    val customRTKManager: INetworkRTKManager = object : INetworkRTKManager {
        override fun setCustomNetworkRTKSettings(settings: RTKCustomNetworkSetting) {
            SimulatedAircraft.current.networkSettings = settings
        }

        override fun startNetworkRTKService(callback: CommonCallbacks.CompletionCallback) =
            SimulatedAircraft.current.command("startNetworkRtk", callback) { networkServiceRunning = true }

        override fun stopNetworkRTKService(callback: CommonCallbacks.CompletionCallback) =
            SimulatedAircraft.current.command("stopNetworkRtk", callback) { networkServiceRunning = false }
    }

    fun setAircraftRTKModuleEnabled(enabled: Boolean, callback: CommonCallbacks.CompletionCallback) =
        SimulatedAircraft.current.command("rtkModule", callback) { rtkEnabled = enabled }

    fun setRTKReferenceStationSource(source: RTKReferenceStationSource, callback: CommonCallbacks.CompletionCallback) =
        SimulatedAircraft.current.command("rtkSource", callback) { referenceSource = source }

    fun addRTKLocationInfoListener(listener: RTKLocationInfoListener) {
        locationListeners += listener
    }

    fun addRTKSystemStateListener(listener: RTKSystemStateListener) {
        systemStateListeners += listener
    }

    companion object {
        private val instance = RTKCenter()

        @JvmStatic
        fun getInstance() = instance
    }
}
