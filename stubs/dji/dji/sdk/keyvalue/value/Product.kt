// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.sdk.keyvalue.value.product

/**
 * Three models only; the SDK's enum lists many more.
 */
enum class ProductType { M30_SERIES, DJI_MAVIC_3_ENTERPRISE_SERIES, UNKNOWN }
