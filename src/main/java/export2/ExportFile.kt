package export2

/**
 * One written file: its name and its whole content.
 */
class ExportFile(val name: String, val bytes: ByteArray)
