// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.sdk.keyvalue.value.flightcontroller

enum class GPSSignalLevel { LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_10, UNKNOWN }

enum class FailsafeAction { HOVER, LANDING, GOHOME, UNKNOWN }
