/*
 * Checks the Shapefile exporter byte by byte. One zip comes back per export, holding a .shp, .shx,
 * .dbf, .prj and .cpg set for each geometry type present. Headers, record offsets and attribute
 * rows are read back at fixed offsets. feature builds features from lon/lat pairs and is also used
 * by the KML exporter test. assertHeader checks the 100-byte main header that .shp and .shx share.
 */
package shapefile

import app.survey.Feature
import app.survey.GeoPoint
import app.survey.MeasurementPoint
import app.survey.MeasurementType
import com.pririlin.survey.model.ExportFormat
import com.pririlin.survey.model.RtkFixStatus
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Every point gets the same height, accuracies, FIX status and NTRIP source, and its list position
 * as sequenceIndex. Each pair is lon to lat and is passed to GeoPoint as lat, lon.
 */
fun feature(type: MeasurementType, vararg lonLat: Pair<Double, Double>) = Feature(
    id = 1, projectId = 1, type = type, isClosed = true, createdAt = 0,
    points = lonLat.mapIndexed { i, (lon, lat) ->
        MeasurementPoint(
            featureId = 1, position = GeoPoint(lat, lon, 10.0, 0.02), timestampMillis = 0, fix = RtkFixStatus.FIX,
            horizontalAccuracyM = 0.02, verticalAccuracyM = 0.03, droneHeading = 0.0, gimbalPitch = -90.0,
            sequenceIndex = i, rtkSource = "NTRIP",
        )
    },
)

class ShapefileExporterTest {
    // generateSequence stops at the null nextEntry, and each readBytes reads only the current
    // entry.
    private fun unzip(bytes: ByteArray): Map<String, ByteArray> = ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
        generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes() }
    }

    // ByteBuffer reads big-endian by default; the shapefile mixes both orders, so its
    // little-endian fields go through this view.
    private fun le(b: ByteArray) = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN)

    // The file code and length are big-endian, with the length counted in 16-bit words (hence size
    // / 2). The version, shape type and the xmin, ymin, xmax, ymax box from byte 36 are
    // little-endian.
    private fun assertHeader(file: ByteArray, shapeType: Int, bbox: List<Double>) {
        val be = ByteBuffer.wrap(file)
        assertEquals(9994, be.getInt(0))
        assertEquals(file.size / 2, be.getInt(24))
        assertEquals(1000, le(file).getInt(28))
        assertEquals(shapeType, le(file).getInt(32))
        assertEquals(bbox, (0..3).map { le(file).getDouble(36 + 8 * it) })
    }

    @Test
    fun writesOneLayerPerGeometryTypeWithHeadersRecordsAndAttributes() {
        val exporter = ShapefileExporter()
        assertEquals(ExportFormat.SHAPEFILE, exporter.format)
        val features = listOf(
            feature(MeasurementType.Point(1), 13.0 to 52.0),
            feature(MeasurementType.Point(2), 13.5 to 52.5),
            feature(MeasurementType.Distance(1), 13.0 to 52.0, 14.0 to 53.0, 15.0 to 52.0),
            // Counter-clockwise and open: written closed and clockwise.
            feature(MeasurementType.Area(1), 0.0 to 0.0, 1.0 to 0.0, 1.0 to 1.0),
        )
        // My site/1 becomes My_site_1: the space and the slash both turn into underscores.
        val file = exporter.write("My site/1", features).single()
        assertEquals("My_site_1.zip", file.name)
        val entries = unzip(file.bytes)
        val layers = listOf("points", "lines", "areas")
        // Three geometry types are present, so each layer's five files carry a _points, _lines or
        // _areas suffix, 15 entries in all.
        assertEquals(layers.flatMap { l -> listOf("shp", "shx", "dbf", "prj", "cpg").map { "My_site_1_$l.$it" } }.toSet(), entries.keys)
        assertEquals("UTF-8", String(entries.getValue("My_site_1_areas.cpg")))
        assertTrue(String(entries.getValue("My_site_1_lines.prj")).startsWith("GEOGCS[\"GCS_WGS_1984\""))

        val points = entries.getValue("My_site_1_points.shp")
        assertHeader(points, 1, listOf(13.0, 52.0, 13.5, 52.5))
        assertHeader(entries.getValue("My_site_1_points.shx"), 1, listOf(13.0, 52.0, 13.5, 52.5))
        // Record 2 (big-endian number and length), then its point content.
        assertEquals(2, ByteBuffer.wrap(points).getInt(128))
        // Length 10 is in 16-bit words: a 4-byte type and two 8-byte doubles make 20 bytes. Record
        // 1 filled bytes 100 to 127, so record 2's type is at 136 and its x, y are at 140 and 148.
        assertEquals(10, ByteBuffer.wrap(points).getInt(132))
        assertEquals(listOf(13.5, 52.5), listOf(le(points).getDouble(140), le(points).getDouble(148)))
        val shx = ByteBuffer.wrap(entries.getValue("My_site_1_points.shx"))
        // Each index entry is a big-endian offset and length in words: record 1 at byte 100 gives
        // 50, record 2 at byte 128 gives 64, each 10 words long.
        assertEquals(listOf(50, 10, 64, 10), (0..3).map { shx.getInt(100 + 4 * it) })

        val lines = entries.getValue("My_site_1_lines.shp")
        // Polyline type 3, with a box over longitudes 13 to 15 and latitudes 52 to 53.
        assertHeader(lines, 3, listOf(13.0, 52.0, 15.0, 53.0))
        // After the type at 108 and the 32-byte box come the part and point counts at 144 and 148:
        // one part of three points.
        assertEquals(listOf(1, 3), listOf(le(lines).getInt(144), le(lines).getInt(148)))

        val areas = le(entries.getValue("My_site_1_areas.shp"))
        // Polygon type 5, read from the first record's content.
        assertEquals(5, areas.getInt(108))
        // One part of four points: the three vertices plus the repeated first one.
        assertEquals(listOf(1, 4), listOf(areas.getInt(144), areas.getInt(148)))
        // Past the one-entry parts array at 152, the points start at 156, 16 bytes each, x then y.
        val ring = (0..3).map { areas.getDouble(156 + 16 * it) to areas.getDouble(164 + 16 * it) }
        // (1,1) now comes before (1,0), and (0,0) closes the ring.
        assertEquals(listOf(0.0 to 0.0, 1.0 to 1.0, 1.0 to 0.0, 0.0 to 0.0), ring)

        val dbf = entries.getValue("My_site_1_points.dbf")
        // Version byte 3 marks a dBASE III table.
        assertEquals(3, dbf[0].toInt())
        // Two rows. The header is 65 bytes: 32 for the file header, 32 for the one field and a
        // 1-byte terminator. A row is 81 bytes: a deletion flag plus 80 for name.
        assertEquals(listOf(2, 65, 81), listOf(le(dbf).getInt(4), le(dbf).getShort(8).toInt(), le(dbf).getShort(10).toInt()))
        // The field descriptor starts at 32 with its name; its type is at 43 and its length at 48.
        assertEquals("name", String(dbf, 32, 4))
        assertEquals('C'.code, dbf[43].toInt())
        assertEquals(80, dbf[48].toInt())
        // Row i starts at 65 + 81 * i with its deletion flag, so the 80-byte padded name begins
        // one byte later.
        assertEquals(listOf("Point 1", "Point 2"), (0..1).map { String(dbf, 66 + 81 * it, 80).trim() })
        // The header, two rows and one end-of-file byte.
        assertEquals(65 + 2 * 81 + 1, dbf.size)
    }

    @Test
    fun singleTypeKeepsBareNameAndNoFeaturesGiveEmptyZip() {
        // With a single geometry type the files keep the bare name, with no layer suffix.
        val single = ShapefileExporter().write("site", listOf(feature(MeasurementType.Point(1), 1.0 to 2.0))).single()
        assertEquals(setOf("site.shp", "site.shx", "site.dbf", "site.prj", "site.cpg"), unzip(single.bytes).keys)
        // An empty name falls back to measurement, and no features give a zip with no entries.
        val empty = ShapefileExporter().write("", emptyList()).single()
        assertEquals("measurement.zip", empty.name)
        assertEquals(emptySet<String>(), unzip(empty.bytes).keys)
    }

    @Test
    fun dbfValuesAreCutAtWholeUtf8Characters() {
        // ä takes two bytes in UTF-8, so 41 of them need 82. The 80-byte cut keeps 40 whole
        // characters instead of splitting the 41st.
        val value = DbfWriter.encode("ä".repeat(41), 80)
        assertEquals(80, value.size)
        assertEquals("ä".repeat(40), String(value, Charsets.UTF_8))
    }
}
