/*
 * Exercises the field detail and project list screens against AppWiring's database and export
 * service. FolderDocumentsProvider serves a directory under the app's files dir as the document
 * tree a user would pick. Projects are built by surveyed directly through the repository, so the
 * screens only read and export them. The first test walks through detail, edit and export: the
 * format sheet, the folder picker answered by pickFolder, and the files written. A second export
 * then reuses the remembered folder and stops at the unchanged warning. The second test checks the
 * list's navigation callbacks, that exporting an unsaved draft is refused, and that a saved
 * project exports into the stored destination. The database is closed after each test.
 */
package com.pririlin.survey.feature.measurements

import android.app.Activity
import android.content.Intent
import app.survey.GeoPoint
import app.survey.MeasurementPoint
import app.survey.MeasurementType
import com.pririlin.survey.feature.AppWiring
import com.pririlin.survey.feature.ScreenHarness
import com.pririlin.survey.model.RtkFixStatus
import com.pririlin.survey.stub.FolderDocumentsProvider
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h700dp")
class ProjectScreensTest {
    private val app = AppWiring()
    private val folder = File(app.context.filesDir, "Exports")
    private lateinit var screen: ScreenHarness

    @Before
    fun providers() {
        // Registered under its authority before each test, so the tree URI for folder can be
        // opened through the content resolver.
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(FolderDocumentsProvider.AUTHORITY)
    }

    @After
    fun close() = app.data.db.close()

    /** A project surveyed and saved through the repository: a point, a 100 m line and a closed triangle. */
    private fun surveyed(name: String): Long = runBlocking {
        val projects = app.data.projects
        val id = projects.createDraftProject()!!.id
        // One counter across all features, so sequenceIndex runs from 1 to 6 over the six points.
        var sequence = 0
        // 0.0009° of latitude gives the line the detail screen shows as 100.2 m; the area's third
        // vertex moves 0.0013° east to make a triangle.
        listOf(
            MeasurementType.Point(1) to listOf(47.0 to 8.0),
            MeasurementType.Distance(1) to listOf(47.0 to 8.0, 47.0009 to 8.0),
            MeasurementType.Area(1) to listOf(47.0 to 8.0, 47.0009 to 8.0, 47.0009 to 8.0013),
        ).forEach { (type, coordinates) ->
            val feature = projects.createFeature(id, type)!!
            coordinates.forEach { (lat, lon) ->
                projects.savePoint(MeasurementPoint(featureId = feature.id, position = GeoPoint(lat, lon, 10.0, 0.02), timestampMillis = 1L, fix = RtkFixStatus.FIX,
                    horizontalAccuracyM = 0.02, verticalAccuracyM = 0.03, droneHeading = 0.0, gimbalPitch = -90.0, sequenceIndex = ++sequence, rtkSource = "RTK"))
            }
            // Each feature is closed after its points, so all three are complete.
            projects.closeFeature(feature.id)
        }
        // An empty name leaves the project unsaved; otherwise it is finalized under that name with
        // its own loaded RTK metadata.
        if (name.isNotEmpty()) projects.finalizeProject(id, name, projects.loadProject(id)!!.rtkMetadata)
        id
    }

    private fun pickFolder() {
        // The screen must have just launched the document-tree picker; the result sent back points
        // it at folder.
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(FolderDocumentsProvider.treeUri(folder)))
    }

    @Test
    fun fieldDetailShowsMeasurementsAndExportsThroughTheFolderPicker() {
        val id = surveyed("North field")
        var edited: Long? = null
        val model = app.fieldDetailViewModel(id)
        screen = ScreenHarness { FieldDetailScreen(onBack = {}, onEdit = { edited = it }, model = model) }
        screen.waitUntil { screen.has("North field") }
        // The counts, names, 0.02 m horizontal accuracy and line length shown all come from
        // surveyed.
        listOf("1 points · 1 distances · 1 areas", "Point 1", "±0.02 m", "Distance 1", "100.2 m", "Area 1").forEach { assertTrue("$it in ${screen.texts()}", screen.has(it)) }
        screen.click("Edit")
        assertEquals(id, edited)

        screen.click("Export")
        assertTrue(screen.has("KML") && screen.has("Shapefile (.zip)"))
        screen.click("Export") // the format sheet's confirm, both formats checked
        screen.waitUntil { screen.has("Choose folder") }
        screen.click("Choose folder")
        pickFolder()
        // The message names the folder and a subfolder called after the project.
        screen.waitUntil { screen.has("Saved to Exports/North field") }
        val dir = File(folder, "North field")
        // The files take the project name with an underscore for the space, inside a subfolder
        // that keeps the space.
        assertEquals(setOf("North_field.kml", "North_field.zip"), dir.list()!!.toSet())
        assertTrue(File(dir, "North_field.kml").readText().contains("<name>Area 1</name>"))
        // The Shapefile export is a zip holding at least one .shp entry.
        assertTrue(ZipFile(File(dir, "North_field.zip")).use { zip -> zip.entries().toList().any { it.name.endsWith(".shp") } })
        screen.click("OK")

        // The folder is kept: the next export goes straight to the unchanged warning, then anyway.
        screen.click("Export"); screen.click("Export")
        screen.waitUntil { screen.has("Unchanged since last export") }
        // Deleting the earlier export first means the files found after Export anyway must have
        // been written again.
        dir.deleteRecursively()
        screen.click("Export anyway")
        screen.waitUntil { screen.has("Saved to Exports/North field") && File(dir, "North_field.kml").exists() }
    }

    @Test
    fun projectListOpensMeasuresAndReportsExportProblems() {
        val saved = surveyed("South field")
        // An unsaved draft, which the list shows as Untitled field.
        val draft = runBlocking { app.data.projects.createDraftProject()!!.id }
        val events = mutableListOf<String>()
        val model = app.projectListViewModel()
        screen = ScreenHarness {
            ProjectListScreen(onOpenProject = { events += "open $it" }, onOpenMeasure = { events += "measure $it" }, onBack = { events += "back" },
                onSettings = { events += "settings" }, viewModel = model)
        }
        screen.waitUntil { screen.has("South field") && screen.has("Untitled field") }
        screen.click("South field")
        // The expected list shows that the saved project's row reports open while Measure reports
        // the draft's id.
        screen.click("Measure")
        // Waits for both navigation callbacks before the next clicks.
        screen.waitUntil { events.size == 2 }
        screen.click("Settings")
        screen.click("Back")
        assertEquals(listOf("open $saved", "measure $draft", "settings", "back"), events)
        // The destination is stored directly, so the exports below go to the folder without the
        // picker.
        runBlocking { app.export.setExportDestination(FolderDocumentsProvider.treeUri(folder).toString()) }
        // Export on the draft's row, then the sheet's confirm: an unsaved project is refused with
        // a message.
        screen.click("Export", near = "Untitled field")
        screen.click("Export")
        screen.waitUntil { screen.has("Save the project before exporting.") }
        screen.click("OK")
        // Export on the saved row writes its KML under folder/South field.
        screen.click("Export", near = "South field")
        screen.click("Export")
        screen.waitUntil { screen.has("Saved to Exports/South field") && File(folder, "South field/South_field.kml").exists() }
    }
}
