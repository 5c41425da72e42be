// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.sdk.keyvalue.value.rtkbasestation

/**
 * Two sources here; the SDK's enum has more.
 */
enum class RTKReferenceStationSource { NONE, CUSTOM_NETWORK_SERVICE }
