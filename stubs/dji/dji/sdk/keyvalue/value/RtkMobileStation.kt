// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.sdk.keyvalue.value.rtkmobilestation

import dji.sdk.keyvalue.value.common.LocationCoordinate3D

enum class RTKPositioningSolution { NONE, SINGLE_POINT, FLOAT, FIXED_POINT }

/** Standard deviations in metres. */
class RTKLocation(
    val positioningSolution: RTKPositioningSolution,
    val stdLatitude: Double,
    val stdLongitude: Double,
    val stdAltitude: Double,
    val mobileStationLocation: LocationCoordinate3D?,
)

class RTKSatelliteInfo(val mobileStationReceiver1Info: List<RTKReceiverInfo>)

class RTKReceiverInfo(val count: Int)
