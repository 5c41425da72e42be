/*
 * Computes stakeout guidance toward a target from the current position and heading: straight-line
 * distance, compass bearing, bearing relative to heading, the offset split into forward and right
 * parts, and a proximity zone. create takes the north/east offset from GeoUtils.localOffset and
 * derives every value from that pair. normalizeDegrees keeps both bearings in [0, 360).
 */
package com.pririlin.survey.common.geo

import app.survey.GeoPoint
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

data class StakeoutGuidance(
    val distanceMeters: Double,
    val bearingDegrees: Double,
    val relativeBearingDegrees: Double,
    val forwardMeters: Double,
    val rightMeters: Double,
    val zone: GuidanceZone,
) {
    companion object {
        // Zone radii in meters; EPSILON is added as a tolerance at the boundaries.
        const val ON_TARGET_RADIUS = 0.1
        const val APPROACH_RADIUS = 3.0
        const val EPSILON = 1e-9

        fun create(
            position: GeoPoint,
            headingDegrees: Double,
            target: GeoPoint,
        ): StakeoutGuidance {
            val localOffset = GeoUtils.localOffset(position, target)
            val north = localOffset.northMeters
            val east = localOffset.eastMeters
            val headingRadians = Math.toRadians(headingDegrees)

            val distanceMeters = sqrt(east * east + north * north)
            // atan2(east, north) measures clockwise from north, so east=1, north=0 gives 90 and
            // east=-1, north=0 gives -90, normalized to 270.
            val bearingDegrees = normalizeDegrees(Math.toDegrees(atan2(east, north)))
            // Rotates the offset into the heading frame: with heading 90 and the target 2 m east,
            // forward = 0·0 + 2·1 = 2 and right = 2·0 − 0·1 = 0.
            val forwardMeters = north * cos(headingRadians) + east * sin(headingRadians)
            val rightMeters = east * cos(headingRadians) - north * sin(headingRadians)

            // EPSILON keeps exact boundary distances inside the inner zone: 0.1 m is ON_TARGET,
            // 3.0 m is APPROACH and 3.01 m is FAR.
            val zone = when {
                distanceMeters <= ON_TARGET_RADIUS + EPSILON -> GuidanceZone.ON_TARGET
                distanceMeters <= APPROACH_RADIUS + EPSILON -> GuidanceZone.APPROACH
                else -> GuidanceZone.FAR
            }

            return StakeoutGuidance(
                distanceMeters = distanceMeters,
                bearingDegrees = bearingDegrees,
                relativeBearingDegrees = normalizeDegrees(bearingDegrees - headingDegrees),
                forwardMeters = forwardMeters,
                rightMeters = rightMeters,
                zone = zone,
            )
        }

        fun normalizeDegrees(degrees: Double): Double {
            // Kotlin % keeps the sign of the dividend, so -30 % 360 = -30, which then becomes 330;
            // 720 becomes 0.
            var value = degrees % 360.0
            if (value < 0.0) value += 360.0
            return value
        }
    }
}
