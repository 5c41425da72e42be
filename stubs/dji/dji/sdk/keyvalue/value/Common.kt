// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.sdk.keyvalue.value.common

class LocationCoordinate3D(val latitude: Double, val longitude: Double, val altitude: Double)

class Attitude(val pitch: Double, val roll: Double, val yaw: Double)

class EmptyMsg

/**
 * Only the main index exists here; the SDK's enum has more.
 */
enum class ComponentIndexType { LEFT_OR_MAIN }
