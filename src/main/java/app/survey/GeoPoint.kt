package app.survey

/**
 * Latitude and longitude in degrees; altitude and accuracy in meters, null when unknown.
 */
data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double?,
    val accuracy: Double?
)
