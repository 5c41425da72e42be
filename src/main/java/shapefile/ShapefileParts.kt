/*
 * Produces the bytes of a shapefile layer and its companion files. Each build method maps its
 * geometries to ShapefileEncoder records and computes one bounding box over all their coordinates.
 * It then passes both to ShapefileEncoder.buildLayer with the matching shape type. buildDbfTable
 * writes a one-column name table through DbfWriter, and prj and cpg supply fixed projection and
 * encoding text.
 */
package shapefile

import export.ExportLine
import export.ExportPoint
import export.ExportRing
import java.io.ByteArrayOutputStream
import java.io.IOException

object ShapefileParts {

    /**
     * Width of the single name column; the record length 81 in buildDbfTable is this width plus
     * the one-byte deletion flag, so the two must change together.
     */
    const val fieldWidth = 80

    /**
     * WGS 84 geographic coordinate system in degrees, written as the .prj file of every layer.
     */
    private val PRJ_WKT = """GEOGCS["GCS_WGS_1984",DATUM["D_WGS_1984",SPHEROID["WGS_1984",6378137.0,298.257223563]],PRIMEM["Greenwich",0.0],UNIT["Degree",0.0174532925199433]]""".toByteArray(Charsets.US_ASCII)

    private val CPG_CHARSET = "UTF-8".toByteArray(Charsets.US_ASCII)

    val prj: ByteArray get() = PRJ_WKT
    val cpg: ByteArray get() = CPG_CHARSET

    @Throws(IOException::class)
    fun buildPointLayer(points: List<ExportPoint>): ShapefileEncoder.ShapefileLayer {
        val records = points.map { ShapefileEncoder.pointRecord(it.point.first, it.point.second) }
        val bbox = ShapefileEncoder.boundingBox(points.map { it.point })
        // Shape type 1: point
        return ShapefileEncoder.buildLayer(records, bbox, 1)
    }

    @Throws(IOException::class)
    fun buildPolylineLayer(lines: List<ExportLine>): ShapefileEncoder.ShapefileLayer {
        val records = lines.map { ShapefileEncoder.lineRecord(it.line) }
        val bbox = ShapefileEncoder.boundingBox(lines.flatMap { it.line })
        // Shape type 3: polyline
        return ShapefileEncoder.buildLayer(records, bbox, 3)
    }

    @Throws(IOException::class)
    fun buildPolygonLayer(areas: List<ExportRing>): ShapefileEncoder.ShapefileLayer {
        // Each ring becomes its own polygon with a single outer part, so no holes are written.
        val records = areas.map { ShapefileEncoder.polygonRecord(listOf(ShapefileEncoder.ringPart(it.ring, outer = true))) }
        val bbox = ShapefileEncoder.boundingBox(areas.flatMap { it.ring })
        // Shape type 5: polygon
        return ShapefileEncoder.buildLayer(records, bbox, 5)
    }

    @Throws(IOException::class)
    fun buildDbfTable(names: List<String>): ByteArray {
        val buf = ByteArrayOutputStream()
        // Header length 65 bytes (one field descriptor), record length 81 bytes (flag + one field)
        DbfWriter.writeHeader(buf, names.size, 65, 81)
        DbfWriter.writeFieldDescriptor(buf, "name", fieldWidth)
        // Header terminator
        buf.write(13)
        // One record per name, in list order; for an empty list the table is only the header, the
        // descriptor and the end marker.
        names.forEach { n ->
            // Record not deleted
            buf.write(32)
            buf.write(DbfWriter.encode(n, fieldWidth))
        }
        // End of file marker
        buf.write(26)
        return buf.toByteArray()
    }
}
