package com.pririlin.survey.common.geo

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import app.survey.GeoPoint

/**
 * Pure pointwise geometry: distance, bearing, offset, circle, polygon area,
 * segment intersection. All functions operate on [GeoPoint]s in degrees.
 */
object GeoUtils {

    /** Equatorial Earth radius used for local tangent-plane offsets. */
    const val EARTH_RADIUS_METERS: Double = 6_378_137.0

    data class Vec2(val x: Double, val y: Double)

    /** A 2D offset in meters. Used by [polygonArea] and intersection math. */
    data class LocalOffset(val eastMeters: Double, val northMeters: Double)

    /**
     * Small-angle offset of [target] from [reference] on a local tangent
     * plane, in meters east and north.
     */
    fun localOffset(reference: GeoPoint, target: GeoPoint): LocalOffset {
        val lat0 = Math.toRadians(reference.latitude)
        val dLat = Math.toRadians(target.latitude - reference.latitude)
        val dLng = Math.toRadians(target.longitude - reference.longitude)
        /**
         * East is scaled by the cosine of the reference latitude only. At 60 degrees, 0.001
         * degrees of longitude gives 111.32 m * 0.5 = 55.66 m. The error grows with distance from
         * reference.
         */
        val east = dLng * EARTH_RADIUS_METERS * cos(lat0)
        val north = dLat * EARTH_RADIUS_METERS
        return LocalOffset(east, north)
    }

    fun offsetPoint(reference: GeoPoint, eastM: Double, northM: Double): GeoPoint {
        val lat0 = Math.toRadians(reference.latitude)
        val deltaLat = Math.toDegrees(northM / EARTH_RADIUS_METERS)
        // This divides by cos(lat0), so a reference at a pole gives an infinite or huge longitude
        // change.
        val deltaLng = Math.toDegrees(eastM / (EARTH_RADIUS_METERS * cos(lat0)))
        return GeoPoint(
            latitude = reference.latitude + deltaLat,
            longitude = reference.longitude + deltaLng,
            altitude = reference.altitude,
            accuracy = reference.accuracy,
        )
    }

    /** Distance in meters between two points, computed via [localOffset]. */
    fun distanceMeters(a: GeoPoint, b: GeoPoint): Double {
        val off = localOffset(a, b)
        return sqrt(off.eastMeters * off.eastMeters + off.northMeters * off.northMeters)
    }

    /** Compass bearing (0 = north, 90 = east) in degrees, range [0, 360). */
    fun bearingDegrees(from: GeoPoint, to: GeoPoint): Double {
        val off = localOffset(from, to)
        // The arguments are (east, north) rather than (y, x), which makes 0 north and 90 east.
        // Adding 360 before % maps negatives, so due west becomes -90 + 360 = 270.
        return (Math.toDegrees(atan2(off.eastMeters, off.northMeters)) + 360.0) % 360.0
    }

    /**
     * [segments] points evenly spaced on a circle of [radiusMeters] around
     * [center], starting due north and going clockwise.
     */
    fun circlePoints(center: GeoPoint, radiusMeters: Double, segments: Int): List<GeoPoint> {
        require(segments >= 3) { "A circle needs at least 3 segments, got $segments." }
        return (0 until segments).map { index ->
            val angle = index * (2 * Math.PI) / segments
            val east = radiusMeters * sin(angle)
            val north = radiusMeters * cos(angle)
            offsetPoint(center, east, north)
        }
    }

    /** Sum of distances of every consecutive pair inside [points]. */
    fun polylineLength(points: List<GeoPoint>): Double {
        if (points.size < 2) return 0.0
        var total = 0.0
        for (i in 0 until points.size - 1) {
            total += distanceMeters(points[i], points[i + 1])
        }
        return total
    }

    /**
     * Approximate polygon area in m^2 using the shoelace formula over a
     * local tangent plane.
     */
    fun polygonArea(points: List<GeoPoint>): Double {
        // Fewer than three vertices enclose no area.
        if (points.size < 3) return 0.0
        val anchor = points.first()
        val local = points.map { localOffset(anchor, it) }
        var sum = 0.0
        for (i in local.indices) {
            val a = local[i]
            // The modulo closes the ring from the last vertex back to the first. A repeated
            // closing point adds a zero term. abs removes the dependence on winding order.
            val b = local[(i + 1) % local.size]
            sum += a.eastMeters * b.northMeters - b.eastMeters * a.northMeters
        }
        return Math.abs(sum) / 2.0
    }

    /** 2D cross product of (a - o) and (b - o). */
    fun crossProduct(o: Vec2, a: Vec2, b: Vec2): Double =
        (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x)

    fun isOnSegment(a: Vec2, b: Vec2, p: Vec2): Boolean =
        min(a.x, b.x) <= p.x && p.x <= max(a.x, b.x) &&
            min(a.y, b.y) <= p.y && p.y <= max(a.y, b.y)

    /** Returns +1 (counter-clockwise), 0 (collinear), -1 (clockwise). */
    fun orientation(a: Vec2, b: Vec2, c: Vec2): Int {
        val cross = crossProduct(a, b, c)
        return when {
            // A tolerance of 1e-9 (square meters) treats nearly collinear points as collinear.
            cross > 1e-9 -> 1
            cross < -1e-9 -> -1
            else -> 0
        }
    }

    /**
     * Whether segment [a1]-[a2] touches or crosses segment [b1]-[b2],
     * tested on the local plane around [a1].
     */
    fun segmentsIntersect(
        a1: GeoPoint,
        a2: GeoPoint,
        b1: GeoPoint,
        b2: GeoPoint,
    ): Boolean {
        // a1 is the plane origin, so it maps to (0, 0).
        val origin = Vec2(0.0, 0.0)
        val a2v = localOffset(a1, a2).let { Vec2(it.eastMeters, it.northMeters) }
        val b1v = localOffset(a1, b1).let { Vec2(it.eastMeters, it.northMeters) }
        val b2v = localOffset(a1, b2).let { Vec2(it.eastMeters, it.northMeters) }
        val d1 = orientation(origin, a2v, b1v)
        val d2 = orientation(origin, a2v, b2v)
        val d3 = orientation(b1v, b2v, origin)
        val d4 = orientation(b1v, b2v, a2v)
        // The general case is when each segment's endpoints lie on opposite sides of the other
        // segment's line.
        if (d1 != d2 && d3 != d4) return true
        // The bounding-box test is valid only because the three points are collinear. These checks
        // catch touching and overlapping segments.
        if (d1 == 0 && isOnSegment(origin, a2v, b1v)) return true
        if (d2 == 0 && isOnSegment(origin, a2v, b2v)) return true
        if (d3 == 0 && isOnSegment(b1v, b2v, origin)) return true
        if (d4 == 0 && isOnSegment(b1v, b2v, a2v)) return true
        return false
    }

    /** Whether any two non-adjacent edges of the closed polygon [points]
     *  intersect. */
    fun hasSelfIntersection(points: List<GeoPoint>): Boolean {
        // A triangle has no pair of non-adjacent edges.
        if (points.size < 4) return false
        for (i in points.indices) {
            val a1 = points[i]
            val a2 = points[(i + 1) % points.size]
            for (j in i + 1 until points.size) {
                // This skips edges that share a vertex with edge i. The second test catches the
                // wrap, where i = 0 and j = size - 1.
                if (j == (i + 1) % points.size || (j + 1) % points.size == i) continue
                val b1 = points[j]
                val b2 = points[(j + 1) % points.size]
                if (segmentsIntersect(a1, a2, b1, b2)) return true
            }
        }
        return false
    }

    /** Would appending [newPoint] after the last of [existingPoints] cross an earlier segment? */
    fun crossesExistingPath(existingPoints: List<GeoPoint>, newPoint: GeoPoint): Boolean {
        if (existingPoints.size < 2) return false
        val last = existingPoints.last()
        // The segment ending at last is skipped because it shares that endpoint with the new
        // segment and would always count as touching.
        for (i in 0 until existingPoints.size - 2) {
            val other1 = existingPoints[i]
            val other2 = existingPoints[i + 1]
            if (segmentsIntersect(last, newPoint, other1, other2)) return true
        }
        return false
    }
}
