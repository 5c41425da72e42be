// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.sdk.keyvalue.key

import com.pririlin.survey.stub.SimulatedAircraft
import dji.sdk.keyvalue.value.common.Attitude
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation

/** A readable value of the aircraft. */
class DJIKeyInfo<T> internal constructor(internal val read: (SimulatedAircraft) -> T?)

/** An action: its command name (for failures) and its effect on the aircraft. */
class DJIActionKeyInfo<P, R> internal constructor(internal val command: String, internal val perform: (SimulatedAircraft, P) -> R)

class DJIKey<T> internal constructor(internal val info: DJIKeyInfo<T>) {
    class ActionKey<P, R> internal constructor(internal val info: DJIActionKeyInfo<P, R>)
}

object KeyTools {
    @JvmStatic
    fun <T> createKey(info: DJIKeyInfo<T>): DJIKey<T> = DJIKey(info)

    @JvmStatic
    fun <P, R> createKey(info: DJIActionKeyInfo<P, R>): DJIKey.ActionKey<P, R> = DJIKey.ActionKey(info)
}

object FlightControllerKey {
    @JvmField val KeyAircraftLocation3D = DJIKeyInfo { it.location }
    @JvmField val KeyCompassHeading = DJIKeyInfo { it.heading }
    @JvmField val KeyGPSSignalLevel = DJIKeyInfo { it.gpsSignalLevel }
    @JvmField val KeyGPSSatelliteCount = DJIKeyInfo { it.gpsSatelliteCount }
    @JvmField val KeyGoHomeHeight = DJIKeyInfo { it.goHomeHeight }
    @JvmField val KeyFailsafeAction = DJIKeyInfo { it.failsafeAction }
}

object GimbalKey {
    /**
     * Roll and yaw are always 0 here, while the SDK reports the gimbal's measured angles.
     */
    @JvmField val KeyGimbalAttitude = DJIKeyInfo { Attitude(it.gimbalPitch, 0.0, 0.0) }
    @JvmField val KeyRotateByAngle = DJIActionKeyInfo<GimbalAngleRotation, EmptyMsg>("gimbal") { aircraft, rotation ->
        aircraft.gimbalPitch = rotation.pitch
        EmptyMsg()
    }
}

object BatteryKey {
    @JvmField val KeyChargeRemainingInPercent = DJIKeyInfo { it.battery }
}

object AirLinkKey {
    @JvmField val KeySignalQuality = DJIKeyInfo { it.rcSignal }
}

object RemoteControllerKey {
    @JvmField val KeyRecordButtonDown = DJIKeyInfo { it.recordButtonDown }
    @JvmField val KeyLockShutterAndRecordButton = DJIActionKeyInfo<Boolean, EmptyMsg>("lockRecordButton") { aircraft, lock ->
        if (lock) aircraft.recordButtonLocks++
        EmptyMsg()
    }
}

object ProductKey {
    @JvmField val KeyProductType = DJIKeyInfo { it.productType }
}

object RtkMobileStationKey {
    @JvmField val KeyIsRTKDongleConnect = DJIKeyInfo { it.rtkModulePresent }
}
