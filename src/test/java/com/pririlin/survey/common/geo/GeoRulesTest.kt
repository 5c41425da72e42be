/*
 * Checks the planar geometry helpers and the stakeout guidance against points laid out in metres
 * around one fixed origin. Each target is made by moving the origin east and north, so expected
 * lengths, areas, bearings and offsets follow directly from those offsets. The tests share only
 * the immutable origin and can run in any order.
 */
package com.pririlin.survey.common.geo

import app.survey.GeoPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GeoRulesTest {
    private val origin = GeoPoint(52.0, 13.0, 40.0, 0.02)
    /**
     * Returns the point the given metres east and north of origin. For example, at(10.0, 20.0)
     * lies 10 m east and 20 m north, so the expected values below follow from these offsets.
     */
    private fun at(east: Double, north: Double) = GeoUtils.offsetPoint(origin, east, north)

    @Test
    fun lengthAreaAndBearingOnTheLocalPlane() {
        val equator = GeoPoint(0.0, 0.0, null, null)
        val oneMilliDegreeEast = equator.copy(longitude = 0.001)
        // At the equator, one milli-degree of longitude is an arc of radius EARTH_RADIUS_METERS.
        // The distance must equal that arc length to within 1e-9 m.
        assertEquals(Math.toRadians(0.001) * GeoUtils.EARTH_RADIUS_METERS, GeoUtils.distanceMeters(equator, oneMilliDegreeEast), 1e-9)
        // The path runs 10 m east and then 20 m north, so the segment lengths add up to 10 + 20 =
        // 30 m.
        assertEquals(30.0, GeoUtils.polylineLength(listOf(origin, at(10.0, 0.0), at(10.0, 20.0))), 1e-6)
        val square = listOf(origin, at(100.0, 0.0), at(100.0, 100.0), at(0.0, 100.0))
        assertEquals(10_000.0, GeoUtils.polygonArea(square), 1e-6)
        // A closing vertex adds nothing, and winding does not matter.
        assertEquals(10_000.0, GeoUtils.polygonArea((square + origin).reversed()), 1e-6)
        // Two vertices enclose no area, so the result is exactly zero.
        assertEquals(0.0, GeoUtils.polygonArea(square.take(2)), 0.0)
        // A point 5 m due west gives bearing 270, measured clockwise from north.
        assertEquals(270.0, GeoUtils.bearingDegrees(origin, at(-5.0, 0.0)), 1e-9)
    }

    @Test
    fun selfIntersectionAndCrossingOfTheExistingPath() {
        // Taking the corners in the order 0,0 / 10,10 / 10,0 / 0,10 makes two edges cross, forming
        // a bow tie. The next list visits the same corners in square order and has no crossing.
        assertTrue(GeoUtils.hasSelfIntersection(listOf(origin, at(10.0, 10.0), at(10.0, 0.0), at(0.0, 10.0))))
        assertFalse(GeoUtils.hasSelfIntersection(listOf(origin, at(10.0, 0.0), at(10.0, 10.0), at(0.0, 10.0))))
        val path = listOf(origin, at(10.0, 0.0), at(10.0, 10.0))
        // The new segment runs from the last vertex (10,10) to (5,-5) and cuts the first segment,
        // which lies along north = 0.
        assertTrue(GeoUtils.crossesExistingPath(path, at(5.0, -5.0)))
        assertFalse(GeoUtils.crossesExistingPath(path, at(0.0, 10.0)))
        // Touching an earlier segment end to end counts as crossing.
        assertTrue(GeoUtils.crossesExistingPath(path, origin))
    }

    @Test
    fun stakeoutDistanceBearingOffsetsAndZones() {
        // The heading is 90 (east) and the target is 5 m east, so it is straight ahead: relative
        // bearing 0, forward 5 and right 0. A distance of 5 m already falls in FAR.
        val ahead = StakeoutGuidance.create(origin, 90.0, at(5.0, 0.0))
        assertEquals(5.0, ahead.distanceMeters, 1e-6)
        assertEquals(90.0, ahead.bearingDegrees, 1e-6)
        assertEquals(0.0, ahead.relativeBearingDegrees, 1e-6)
        assertEquals(5.0, ahead.forwardMeters, 1e-6)
        assertEquals(0.0, ahead.rightMeters, 1e-6)
        assertEquals(GuidanceZone.FAR, ahead.zone)

        // Heading east with the target 2 m north: it lies to the left, at relative bearing 270.
        val left = StakeoutGuidance.create(origin, 90.0, at(0.0, 2.0))
        assertEquals(270.0, left.relativeBearingDegrees, 1e-6)
        assertEquals(0.0, left.forwardMeters, 1e-6)
        assertEquals(-2.0, left.rightMeters, 1e-6)
        assertEquals(GuidanceZone.APPROACH, left.zone)

        // With the heading north, a target 3 m ahead is APPROACH. Offsets 0.06 and 0.08 give a
        // distance of about 0.10 m, which is ON_TARGET. At 0.11 m the zone is APPROACH again, so
        // the ON_TARGET limit lies between those two distances.
        assertEquals(GuidanceZone.APPROACH, StakeoutGuidance.create(origin, 0.0, at(0.0, 3.0)).zone)
        assertEquals(GuidanceZone.ON_TARGET, StakeoutGuidance.create(origin, 0.0, at(0.06, 0.08)).zone)
        assertEquals(GuidanceZone.APPROACH, StakeoutGuidance.create(origin, 0.0, at(0.0, 0.11)).zone)
    }
}
