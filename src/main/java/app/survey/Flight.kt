package app.survey

import com.pririlin.survey.model.GnssSignalLevel

/**
 * Flight() is the state before any reading. Heading and gimbal pitch are in degrees (pitch -90 is
 * straight down), altitude in meters, battery and remote signal in percent.
 */
data class Flight(
    val position: GeoPoint? = null,
    val altitude: Double? = null,
    val heading: Double = 0.0,
    val gimbalPitch: Double = 0.0,
    val batteryLevel: Int? = null,
    val remoteSignal: Int? = null,
    val gnssSignalLevel: GnssSignalLevel = GnssSignalLevel.UNKNOWN,
    val satelliteCount: Int? = null
)
