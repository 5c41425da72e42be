/*
 * Checks the KML exporter and the validation it shares with the Shapefile exporter. One .kml file
 * comes back per export, parsed through a namespace-aware DOM. Each feature becomes a Placemark
 * with its name and a Point, LineString or LinearRing of lon,lat pairs. NaN coordinates and too
 * few vertices make both exporters throw InvalidGeometryException with the same message.
 */
package exporter

import app.survey.MeasurementType
import com.pririlin.survey.domain.export.InvalidGeometryException
import com.pririlin.survey.model.ExportFormat
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import shapefile.ShapefileExporter
import shapefile.feature

class FeatureExporterTest {
    @Test
    fun writesOnePlacemarkPerFeatureWithLonLatCoordinates() {
        val exporter = FeatureExporter()
        assertEquals(ExportFormat.KML, exporter.format)
        val file = exporter.write(
            "Field A",
            listOf(
                feature(MeasurementType.Point(1), 0.00001 to 52.5),
                feature(MeasurementType.Distance(1), 13.0 to 52.0, 13.1 to 52.1),
                feature(MeasurementType.Area(1), 13.0 to 52.0, 13.1 to 52.0, 13.1 to 52.1),
            ),
        ).single()
        // The space in Field A becomes an underscore in the file name.
        assertEquals("Field_A.kml", file.name)
        // Namespace awareness is needed for namespaceURI to be filled in below; without it the DOM
        // reports no namespace.
        val doc = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(file.bytes.inputStream())
        assertEquals("http://www.opengis.net/kml/2.2", doc.documentElement.namespaceURI)
        val placemarks = doc.getElementsByTagName("Placemark")
        // For each Placemark this collects its name, the element that holds the coordinates (the
        // geometry kind) and the coordinate text.
        val found = (0 until placemarks.length).map { i ->
            val p = placemarks.item(i) as org.w3c.dom.Element
            listOf(
                p.getElementsByTagName("name").item(0).textContent,
                p.getElementsByTagName("coordinates").item(0).parentNode.nodeName,
                p.getElementsByTagName("coordinates").item(0).textContent,
            )
        }
        assertEquals(
            listOf(
                listOf("Point 1", "Point", "0.000010,52.5"),
                listOf("Distance 1", "LineString", "13.0,52.0 13.1,52.1"),
                // The ring is closed: the first vertex is repeated at the end.
                listOf("Area 1", "LinearRing", "13.0,52.0 13.1,52.0 13.1,52.1 13.0,52.0"),
            ),
            found,
        )
    }

    @Test
    fun featuresWithMissingOrNaNCoordinatesAreRejectedByBothWriters() {
        // A NaN longitude, a distance with a single point, an area with a NaN latitude, and an
        // area with only two vertices.
        val invalid = listOf(
            feature(MeasurementType.Point(1), Double.NaN to 52.0),
            feature(MeasurementType.Distance(1), 13.0 to 52.0),
            feature(MeasurementType.Area(1), 13.0 to 52.0, 13.1 to 52.0, 13.1 to Double.NaN),
            feature(MeasurementType.Area(2), 13.0 to 52.0, 13.1 to 52.0),
        )
        // Both writers get the same invalid features and must give the same message, built from
        // the feature's describe().
        for (writer in listOf(FeatureExporter(), ShapefileExporter())) {
            for (f in invalid) {
                val e = assertThrows(InvalidGeometryException::class.java) { writer.write("x", listOf(f)) }
                assertEquals("${f.type.describe()} has invalid or missing geometry.", e.message)
            }
        }
    }
}
