/*
 * Exports surveyed projects and single features as KML and zipped shapefiles into a folder reached
 * through a documents provider, then reads the written files back. Each test registers the
 * provider, chooses the destination tree and surveys a project through DataWiring. The export
 * repository and use case share the wiring's DataStore and project repository, so the chosen
 * destination and the export history persist between calls. The first test checks that a draft is
 * refused, that a missing destination throws, and that an unchanged project is skipped unless
 * forced.
 */
package com.pririlin.survey.data

import app.survey.MeasurementProject
import app.survey.MeasurementType
import com.pririlin.survey.data.repository.ExportRepositoryFactory
import com.pririlin.survey.domain.repository.ExportDestinationNotSetException
import com.pririlin.survey.domain.usecase.ExportFeatureUseCase
import com.pririlin.survey.domain.usecase.ExportOutcome
import com.pririlin.survey.domain.usecase.ExportProjectUseCaseFactory
import com.pririlin.survey.domain.usecase.ExportResult
import com.pririlin.survey.model.ExportFormat
import com.pririlin.survey.stub.FolderDocumentsProvider
import exporter.FeatureExporter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import shapefile.ShapefileExporter
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class ExportTest {
    private val w = DataWiring()
    /**
     * This repository shares the wiring's DataStore, so the destination set through it is what
     * observeExportReady reads back.
     */
    private val export = ExportRepositoryFactory.newInstance(w.context, w.dataStore, setOf(ShapefileExporter(), FeatureExporter()))
    private val exportProject = ExportProjectUseCaseFactory.newInstance(w.projects, export)
    /**
     * The provider's tree points into this folder. Each export lands in a subfolder named after
     * the project or feature owner.
     */
    private val folder = File(w.context.filesDir, "Exports")
    private val formats = setOf(ExportFormat.KML, ExportFormat.SHAPEFILE)

    @After fun close() = w.db.close()

    /**
     * Creates a draft holding a closed Point, Distance and Area feature made from one, two and
     * three points. With an empty name it stays an unsaved draft. With any other name it is
     * finalised, keeping the draft's current RTK metadata.
     */
    private suspend fun surveyedProject(name: String): MeasurementProject {
        val id = w.projects.createDraftProject().id
        for ((type, coords) in listOf(
            MeasurementType.Point(0) to listOf(47.0 to 8.0),
            MeasurementType.Distance(0) to listOf(47.0 to 8.0, 47.001 to 8.0),
            MeasurementType.Area(0) to listOf(47.0 to 8.0, 47.001 to 8.0, 47.001 to 8.001),
        )) {
            val feature = w.projects.createFeature(id, type)
            coords.forEach { w.addPoint(feature.id, it.first, it.second) }
            w.projects.closeFeature(feature.id)
        }
        if (name.isNotEmpty()) w.projects.finalizeProject(id, name, w.projects.loadProject(id).rtkMetadata)
        return w.projects.loadProject(id)
    }

    @Test fun projectIsExportedIntoTheChosenFolderOnceUntilItChanges() = runBlocking {
        // The provider must be registered under its authority before one of its tree URIs can be
        // set as the destination.
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(FolderDocumentsProvider.AUTHORITY)
        val draft = surveyedProject("")
        // Validation runs before the destination check. That is why an unsaved draft comes back as
        // Invalid even though no folder has been chosen yet.
        assertEquals(listOf("Save the project before exporting."), (exportProject.exportProject(draft, formats) as ExportOutcome.Invalid).errors)
        val project = surveyedProject("North field")
        assertFalse(export.observeExportReady().first())
        assertTrue(runCatching { exportProject.exportProject(project, formats) }.exceptionOrNull() is ExportDestinationNotSetException)

        val tree = FolderDocumentsProvider.treeUri(folder)
        export.setExportDestination(tree.toString())
        assertTrue(export.observeExportReady().first())
        assertEquals("Exports", export.getExportFolderName())
        // Setting the destination also takes a persisted permission on exactly that tree URI.
        assertEquals(listOf(tree), w.context.contentResolver.persistedUriPermissions.map { it.uri })

        val records = (exportProject.exportProject(project, formats) as ExportOutcome.Exported).records
        val dir = File(folder, "North field")
        // The space in the project name becomes an underscore in the file names, while the folder
        // keeps the name as typed.
        assertEquals(setOf("North_field.kml", "North_field.zip"), dir.list()!!.toSet())
        val kml = File(dir, "North_field.kml").readText()
        listOf("Point 1", "Distance 1", "Area 1").forEach { assertTrue(kml.contains("<name>$it</name>")) }
        ZipFile(File(dir, "North_field.zip")).use { zip ->
            val entries = zip.entries().toList().map { it.name }
            // One zip holds separate point, line and area shapefiles, each with its own component
            // files. Only a sample of the entries is checked.
            assertTrue(entries.containsAll(listOf("North_field_points.shp", "North_field_lines.dbf", "North_field_areas.shx")))
        }
        val saved = w.projects.loadProject(project.id)
        assertEquals("North field", saved.name)
        // The returned records are also stored as the project's export history, one record per
        // requested format.
        assertEquals(records, saved.exportHistory)
        assertEquals(records.map { it.format }.toSet(), formats)

        val hash = export.computeContentHash(project)
        // A second export with an unchanged content hash is skipped. force bypasses that check and
        // writes into the same folder again, which still holds only the two files.
        assertEquals(ExportOutcome.UnchangedSinceLastExport(hash), exportProject.exportProject(saved, formats))
        assertTrue(exportProject.exportProject(saved, formats, force = true) is ExportOutcome.Exported)
        assertEquals(2, dir.list()!!.size)
    }

    @Test fun oneFinishedFeatureIsExportedAlone() = runBlocking {
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(FolderDocumentsProvider.AUTHORITY)
        export.setExportDestination(FolderDocumentsProvider.treeUri(folder).toString())
        val project = surveyedProject("South field")
        val exportFeature = ExportFeatureUseCase(export)
        val area = project.features.first { it.type is MeasurementType.Area }
        val open = w.projects.createFeature(project.id, MeasurementType.Distance(0))
        // A feature that is still open cannot be exported on its own.
        assertTrue(exportFeature.exportFeature(project, open, formats) is ExportResult.Invalid)

        val result = exportFeature.exportFeature(project, area, setOf(ExportFormat.KML)) as ExportResult.Exported
        assertEquals(1, result.records.size)
        // A single feature is written into the project's folder under the feature's own name and
        // leaves out the project's other features.
        val kml = File(folder, "South field/Area_1.kml").readText()
        assertTrue(kml.contains("<name>Area 1</name>") && !kml.contains("Point 1"))
    }
}
