// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.sdk.keyvalue.value.gimbal

/**
 * Pitch and absolute mode only; the SDK also offers roll, yaw and relative turns.
 */
class GimbalAngleRotation {
    var mode = GimbalAngleRotationMode.ABSOLUTE_ANGLE
    var pitch = 0.0
}

enum class GimbalAngleRotationMode { ABSOLUTE_ANGLE }
