package export

import app.survey.Feature
import app.survey.MeasurementType
import com.pririlin.survey.domain.export.InvalidGeometryException

/**
 * Reduces survey [Feature]s to exporter-friendly geometry.
 *
 * Only [MeasurementType.Area] features become polygons, only
 * [MeasurementType.Distance] features become polylines and only
 * [MeasurementType.Point] features become points.
 */
object GeometryExporter {

    /**
     * Fails on the first invalid area feature, so callers never receive a partial polygon list.
     */
    @Throws(InvalidGeometryException::class)
    fun toPolygons(features: List<Feature>): List<ExportRing> = features
        .filter { it.type is MeasurementType.Area }
        .map { feature ->
            val ring = feature.ringVertices()
                ?: throw InvalidGeometryException(feature.type.describe() + " has invalid or missing geometry.")
            ExportRing(feature.type.describe(), ring)
        }

    @Throws(InvalidGeometryException::class)
    fun toLines(features: List<Feature>): List<ExportLine> = features
        .filter { it.type is MeasurementType.Distance }
        .map { feature ->
            val line = feature.lineVertices()
                ?: throw InvalidGeometryException(feature.type.describe() + " has invalid or missing geometry.")
            ExportLine(feature.type.describe(), line)
        }

    @Throws(InvalidGeometryException::class)
    fun toPoints(features: List<Feature>): List<ExportPoint> = features
        .filter { it.type is MeasurementType.Point }
        .map { feature ->
            val point = feature.points.singleOrNull()?.position
                ?: throw InvalidGeometryException(feature.type.describe() + " has invalid or missing geometry.")
            if (point.latitude.isNaN() || point.longitude.isNaN()) {
                throw InvalidGeometryException(feature.type.describe() + " has invalid or missing geometry.")
            }
            // Longitude comes first, as in every exported pair.
            ExportPoint(feature.type.describe(), point.longitude to point.latitude)
        }

    /**
     * `longitude to latitude` vertices, or null when any is invalid or fewer
     * than two vertices exist.
     */
    private fun Feature.lineVertices(): List<Pair<Double, Double>>? {
        if (points.size < 2) return null
        val line = ArrayList<Pair<Double, Double>>(points.size)
        for (p in points) {
            val lat = p.position.latitude
            val lon = p.position.longitude
            if (lat.isNaN() || lon.isNaN()) return null
            line.add(lon to lat)
        }
        return line
    }

    /**
     * Closed `longitude to latitude` ring, or null when any vertex is invalid
     * or fewer than three vertices exist.
     */
    private fun Feature.ringVertices(): List<Pair<Double, Double>>? {
        // Checked before closing, so two vertices cannot become a degenerate three-vertex ring.
        if (points.size < 3) return null
        val ring = ArrayList<Pair<Double, Double>>(points.size)
        for (p in points) {
            val lat = p.position.latitude
            val lon = p.position.longitude
            // A single NaN coordinate rejects the whole feature rather than skipping that vertex.
            if (lat.isNaN() || lon.isNaN()) return null
            ring.add(lon to lat)
        }
        // Repeats the first vertex unless it already matches exactly, e.g. A,B,C becomes A,B,C,A.
        if (ring.first() != ring.last()) ring.add(ring.first())
        // A stored closing vertex counts once, so A,B,A is rejected like A,B.
        if (ring.size < 4) return null
        return ring
    }
}
