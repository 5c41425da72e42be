/*
 * Encodes shapes into the byte layouts of a shapefile layer. pointRecord, lineRecord and
 * polygonRecord build record contents, and polygon rings are oriented first by ringPart.
 * buildLayer then adds numbered record headers, writes the matching .shx offsets and puts a header
 * in front of both files. The caller supplies one shape type for every record and the layer's
 * bounding box, which boundingBox can compute over all vertices.
 */
package shapefile

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * ESRI shapefile main (.shp) and index (.shx) files: a 100-byte header, then one record per shape.
 * File codes and lengths are big-endian, everything else little-endian; lengths count 16-bit words.
 */
object ShapefileEncoder {

    class ShapefileLayer(val shp: ByteArray, val shx: ByteArray)

    class BoundingBox(val xMin: Double, val yMin: Double, val xMax: Double, val yMax: Double)

    /** One ring of a polygon, already in the winding the format asks for. */
    class RingPart(val points: List<Pair<Double, Double>>)

    /**
     * minOf and maxOf throw NoSuchElementException on an empty list, so at least one point is
     * required.
     */
    fun boundingBox(points: List<Pair<Double, Double>>): BoundingBox = BoundingBox(
        points.minOf { it.first }, points.minOf { it.second },
        points.maxOf { it.first }, points.maxOf { it.second },
    )

    /** Record contents of a point (shape type 1): type, X, Y. */
    fun pointRecord(x: Double, y: Double): ByteArray =
        littleEndianBuffer(20).putInt(1).putDouble(x).putDouble(y).array()

    /** Record contents of a polyline (shape type 3) with one part. */
    fun lineRecord(vertices: List<Pair<Double, Double>>): ByteArray = multiPart(3, listOf(vertices))

    /** Record contents of a polygon (shape type 5), one part per ring. */
    fun polygonRecord(rings: List<RingPart>): ByteArray = multiPart(5, rings.map { it.points })

    /** Outer rings run clockwise and holes counter-clockwise; the ring is reversed when needed. */
    fun ringPart(points: List<Pair<Double, Double>>, outer: Boolean): RingPart {
        var twiceArea = 0.0
        // The loop sums consecutive pairs only, with no last-to-first term, so the ring must be
        // closed (last point equal to the first) for the sum to cover the full area. For the
        // square (0,0),(1,0),(1,1),(0,1),(0,0) the sum is 2, so the ring is counter-clockwise and
        // gets reversed as an outer ring. A zero sum counts as counter-clockwise.
        for (i in 0 until points.size - 1) {
            twiceArea += points[i].first * points[i + 1].second - points[i + 1].first * points[i].second
        }
        // A positive shoelace sum means counter-clockwise.
        val clockwise = twiceArea < 0
        return RingPart(if (clockwise == outer) points else points.reversed())
    }

    @Throws(IOException::class)
    fun buildLayer(records: List<ByteArray>, bbox: BoundingBox, shapeType: Int): ShapefileLayer {
        val shp = ByteArrayOutputStream()
        val shx = ByteArrayOutputStream()
        // 50 words cover the 100-byte header, and each record adds 4 words for its 8-byte header
        // plus its content. One 20-byte point gives 50 + 4 + 10 = 64 words, and its .shx file is
        // 54 words.
        val shpWords = 50 + records.sumOf { 4 + it.size / 2 }
        shp.write(header(shpWords, shapeType, bbox))
        shx.write(header(50 + 4 * records.size, shapeType, bbox))
        var offset = 50
        records.forEachIndexed { i, content ->
            val words = content.size / 2
            // Record headers use ByteBuffer's default big-endian order. Record numbers start at 1,
            // and each .shx entry holds the word offset of its record header, starting at 50.
            shp.write(ByteBuffer.allocate(8).putInt(i + 1).putInt(words).array())
            shp.write(content)
            shx.write(ByteBuffer.allocate(8).putInt(offset).putInt(words).array())
            offset += 4 + words
        }
        return ShapefileLayer(shp.toByteArray(), shx.toByteArray())
    }

    private fun header(fileWords: Int, shapeType: Int, bbox: BoundingBox): ByteArray {
        val b = ByteBuffer.allocate(100)
        b.putInt(9994).position(24)
        b.putInt(fileWords)
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(shapeType)
        b.putDouble(bbox.xMin).putDouble(bbox.yMin).putDouble(bbox.xMax).putDouble(bbox.yMax)
        // Z and M ranges stay zero for 2D shapes.
        return b.array()
    }

    private fun multiPart(shapeType: Int, parts: List<List<Pair<Double, Double>>>): ByteArray {
        val all = parts.flatten()
        val box = boundingBox(all)
        // The first 44 bytes hold the type, the box and the two counts. Then come a 4-byte start
        // index per part and 16 bytes per point, so a three-vertex line takes 96 bytes. Rings of 5
        // and 4 points get starts 0 and 5.
        val b = littleEndianBuffer(44 + 4 * parts.size + 16 * all.size)
        b.putInt(shapeType).putDouble(box.xMin).putDouble(box.yMin).putDouble(box.xMax).putDouble(box.yMax)
        b.putInt(parts.size).putInt(all.size)
        var start = 0
        parts.forEach { b.putInt(start); start += it.size }
        all.forEach { b.putDouble(it.first).putDouble(it.second) }
        return b.array()
    }

    private fun littleEndianBuffer(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
}
