/*
 * Turns a list of features into one zip archive. The features are split into point, line and
 * polygon collections. Each non-empty collection is encoded by ShapefileParts into a layer and an
 * attribute table. writeLayerFiles then stores that layer's files in the zip under one base name.
 * The archive is built entirely in memory and returned as a single ExportFile.
 */
package shapefile

import com.pririlin.survey.domain.export.InvalidGeometryException
import com.pririlin.survey.model.ExportFormat
import export.ExportUtils
import export.GeometryExporter
import export2.ExportFile
import export2.ExportWriter
import app.survey.Feature
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.ZipOutputStream

/** Writes features as a zipped shapefile, one set of `.shp`, `.shx`, `.dbf`, `.prj` and `.cpg` files per geometry type. */
class ShapefileExporter : ExportWriter {
    override fun getFormat() = ExportFormat.SHAPEFILE

    @Throws(InvalidGeometryException::class, IOException::class)
    override fun write(name: String, features: List<Feature>): List<ExportFile> {
        val points = GeometryExporter.toPoints(features)
        val lines = GeometryExporter.toLines(features)
        val areas = GeometryExporter.toPolygons(features)
        val sane = ExportUtils.sanitizeName(name)
        // Layer names get a suffix only when more than one geometry type is present
        val activeLayers = listOf(points.isNotEmpty(), lines.isNotEmpty(), areas.isNotEmpty()).count { it }
        // The zip stream must be closed before toByteArray is read, because closing it writes the
        // archive's trailing directory; that is why toByteArray follows the inner use block.
        val buffer = ByteArrayOutputStream()
        val bytes = buffer.use {
            ZipOutputStream(buffer).use { zip ->
                if (points.isNotEmpty()) {
                    // Example: with points and areas present, activeLayers is 2, so the files
                    // become name_points.shp and name_areas.shp; with points alone they are
                    // name.shp.
                    val n = if (activeLayers > 1) "${sane}_points" else sane
                    val layer = ShapefileParts.buildPointLayer(points)
                    // The attribute rows come from the same list in the same order, so row i of
                    // the table describes shape i of the layer.
                    writeLayerFiles(zip, n, layer, ShapefileParts.buildDbfTable(points.map { it.name }))
                }
                if (lines.isNotEmpty()) {
                    val n = if (activeLayers > 1) "${sane}_lines" else sane
                    val layer = ShapefileParts.buildPolylineLayer(lines)
                    writeLayerFiles(zip, n, layer, ShapefileParts.buildDbfTable(lines.map { it.name }))
                }
                if (areas.isNotEmpty()) {
                    val n = if (activeLayers > 1) "${sane}_areas" else sane
                    val layer = ShapefileParts.buildPolygonLayer(areas)
                    writeLayerFiles(zip, n, layer, ShapefileParts.buildDbfTable(areas.map { it.name }))
                }
            }
            buffer.toByteArray()
        }
        // If all three collections are empty, the archive holds no entries but is still returned
        // under the sanitized name.
        return listOf(ExportFile("$sane.zip", bytes))
    }

    @Throws(IOException::class)
    fun writeLayerFiles(
        zip: ZipOutputStream,
        name: String,
        layer: ShapefileEncoder.ShapefileLayer,
        dbf: ByteArray,
    ) {
        // All five entries share the base name so that readers treat them as one layer; the .prj
        // and .cpg bytes are identical for every layer.
        ExportUtils.writeZipEntry(zip, "$name.shp", layer.shp)
        ExportUtils.writeZipEntry(zip, "$name.shx", layer.shx)
        ExportUtils.writeZipEntry(zip, "$name.dbf", dbf)
        ExportUtils.writeZipEntry(zip, "$name.prj", ShapefileParts.prj)
        ExportUtils.writeZipEntry(zip, "$name.cpg", ShapefileParts.cpg)
    }
}
