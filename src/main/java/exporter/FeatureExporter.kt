/*
 * Builds one KML file from a list of features. GeometryExporter splits the features into points,
 * lines and closed areas, and each of these becomes a Placemark. The UTF-8 bytes come back as a
 * single ExportFile named after the sanitized name. Placemarks are grouped by kind: all points
 * first, then lines, then areas, whatever order the features had.
 */
package exporter

import app.survey.Feature
import com.pririlin.survey.domain.export.InvalidGeometryException
import com.pririlin.survey.model.ExportFormat
import export.GeometryExporter
import export.ExportUtils
import export2.ExportFile
import export2.ExportWriter
import java.io.IOException
import java.math.BigDecimal

/** Writes features as one KML document with a placemark per point, line and area. */
class FeatureExporter : ExportWriter {
    override fun getFormat() = ExportFormat.KML

    @Throws(InvalidGeometryException::class, IOException::class)
    override fun write(name: String, features: List<Feature>): List<ExportFile> {
        val points = GeometryExporter.toPoints(features)
        val lines = GeometryExporter.toLines(features)
        val areas = GeometryExporter.toPolygons(features)
        val kml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        kml.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n")
        // A single point goes through the same coordinates helper as a one-element list, so it
        // prints exactly one tuple.
        points.forEach { kml.placemark(it.name, "<Point><coordinates>${coordinates(listOf(it.point))}</coordinates></Point>") }
        lines.forEach { kml.placemark(it.name, "<LineString><coordinates>${coordinates(it.line)}</coordinates></LineString>") }
        // The ring comes closed from GeometryExporter, as KML's LinearRing requires.
        areas.forEach {
            kml.placemark(
                it.name,
                "<Polygon><outerBoundaryIs><LinearRing><coordinates>${coordinates(it.ring)}</coordinates></LinearRing></outerBoundaryIs></Polygon>",
            )
        }
        kml.append("</Document>\n</kml>\n")
        return listOf(ExportFile("${ExportUtils.sanitizeName(name)}.kml", kml.toString().toByteArray(Charsets.UTF_8)))
    }

    /**
     * Appends one Placemark line, with the name inserted as given and the geometry markup already
     * built by the caller.
     */
    private fun StringBuilder.placemark(name: String, geometry: String) {
        append("<Placemark><name>").append(name).append("</name>").append(geometry).append("</Placemark>\n")
    }

    /** `lon,lat` tuples separated by spaces, in plain decimal notation. */
    private fun coordinates(pairs: List<Pair<Double, Double>>): String = pairs.joinToString(" ") {
        // BigDecimal.valueOf starts from Double's shortest string, and toPlainString drops
        // exponent notation. For example, 1.0E-5 prints as 0.000010, so the coordinate text never
        // contains an E.
        BigDecimal.valueOf(it.first).toPlainString() + "," + BigDecimal.valueOf(it.second).toPlainString()
    }
}
