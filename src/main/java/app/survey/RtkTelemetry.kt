package app.survey

import com.pririlin.survey.model.RtkFixStatus

/**
 * RtkTelemetry() is the state before any reading: no fix and every other value unknown (null).
 * Accuracies are in meters.
 */
data class RtkTelemetry(
    val fixStatus: RtkFixStatus = RtkFixStatus.NONE,
    val horizontalAccuracy: Double? = null,
    val verticalAccuracy: Double? = null,
    val source: String? = null,
    val satelliteCount: Int? = null,
    val position: GeoPoint? = null,
    val rtkEnabled: Boolean? = null
)
