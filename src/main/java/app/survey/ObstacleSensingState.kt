/*
 * Snapshot of obstacle sensing: the nearest obstacle's direction and distance plus the upward
 * distance, each null by default, alongside two fixed meter thresholds.
 */
package app.survey

import com.pririlin.survey.model.ObstacleDirection

data class ObstacleSensingState(
    val nearestDirection: ObstacleDirection? = null,
    val nearestDistanceMeters: Double? = null,
    val upwardDistanceMeters: Double? = null
) {
    companion object {
        const val DANGER_DISTANCE_METERS: Double = 5.0
        const val CLEARANCE_DISTANCE_METERS: Double = 2.0
    }
}
