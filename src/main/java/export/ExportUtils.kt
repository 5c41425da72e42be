package export

import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Small helpers for building export files.
 */
object ExportUtils {

    /**
     * Replaces every character outside `A-Z`, `a-z`, `0-9`, `_` and `-` with
     * `_`, falling back to "measurement" for an empty name.
     */
    fun sanitizeName(name: String): String =
        name.replace(Regex("[^A-Za-z0-9_-]"), "_").ifEmpty { "measurement" }

    /** Writes one entry into an existing ZIP. */
    @Throws(IOException::class)
    fun writeZipEntry(zip: ZipOutputStream, name: String, bytes: ByteArray) {
        // Each entry is opened, written and closed in turn, so the next entry starts cleanly after
        // this one.
        zip.putNextEntry(ZipEntry(name))
        zip.write(bytes)
        zip.closeEntry()
    }
}
