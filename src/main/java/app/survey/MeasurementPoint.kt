package app.survey

import com.pririlin.survey.model.RtkFixStatus

/**
 * Only id has a default; a new point is stored with id 0 and comes back as a copy with its own id.
 * Accuracies are in meters, heading and pitch in degrees.
 */
data class MeasurementPoint(
    val id: Long = 0,
    val featureId: Long,
    val position: GeoPoint,
    val timestampMillis: Long,
    val fix: RtkFixStatus,
    val horizontalAccuracyM: Double,
    val verticalAccuracyM: Double,
    val droneHeading: Double,
    val gimbalPitch: Double,
    val sequenceIndex: Int,
    val rtkSource: String
)
