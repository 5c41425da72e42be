/*
 * Writes the fixed-size binary parts of a dBASE III attribute table: the file header, one
 * descriptor per character field, and the space-padded UTF-8 values of the records.
 */
package shapefile

import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar

/** dBASE III table pieces for the attribute (.dbf) file of a shapefile layer. */
object DbfWriter {

    /** The 32-byte file header: version, date of last update, record count and lengths. */
    fun writeHeader(out: OutputStream, recordCount: Int, headerLength: Int, recordLength: Int) {
        val today = Calendar.getInstance()
        val b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN)
        // Byte 0 is version 3, and the update date follows. The year is stored as years since
        // 1900, and the month gets 1 added because Calendar months start at 0.
        b.put(3).put((today.get(Calendar.YEAR) - 1900).toByte())
        b.put((today.get(Calendar.MONTH) + 1).toByte()).put(today.get(Calendar.DAY_OF_MONTH).toByte())
        b.putInt(recordCount).putShort(headerLength.toShort()).putShort(recordLength.toShort())
        out.write(b.array())
    }

    /** A 32-byte descriptor of a character field; names longer than 10 bytes are cut. */
    fun writeFieldDescriptor(out: OutputStream, name: String, width: Int) {
        val b = ByteBuffer.allocate(32)
        // copyOf(11) pads a short name with zero bytes. Only 10 bytes are written, so byte 10
        // stays zero and ends the name. The field type goes at offset 11 and the one-byte width at
        // 16, which keeps only the low 8 bits of width.
        b.put(name.toByteArray(Charsets.US_ASCII).copyOf(11), 0, 10).position(11)
        b.put('C'.code.toByte()).position(16)
        b.put(width.toByte())
        out.write(b.array())
    }

    /** [value] in UTF-8, cut at a whole character to fit [width] bytes and padded with spaces. */
    fun encode(value: String, width: Int): ByteArray {
        var text = value
        // Drops one code point at a time, which keeps surrogate pairs whole. For example, "Zürich"
        // at width 6 is 7 UTF-8 bytes, so it loses the h and becomes "Züric" at exactly 6 bytes.
        // An empty value comes back as width spaces.
        while (text.toByteArray(Charsets.UTF_8).size > width) {
            text = text.substring(0, text.offsetByCodePoints(text.length, -1))
        }
        val bytes = text.toByteArray(Charsets.UTF_8)
        return bytes + ByteArray(width - bytes.size) { ' '.code.toByte() }
    }
}
