/*
 * Keeps a user-chosen export folder in DataStore and writes project measurements into it as files
 * produced by the injected export writers. `setExportDestination` must run first: it saves the
 * folder URI that every export and `getExportFolderName` reads back, and exports throw
 * `ExportDestinationNotSetException` until it has. Each export resolves the folder, finds or
 * creates a subfolder named after the project, then writes every file of every requested format
 * into it. Each file written gives one `ExportRecord`. `computeContentHash` works only on the
 * project in memory and touches no storage.
 */
package com.pririlin.survey.data.repository

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.documentfile.provider.DocumentFile
import app.survey.ExportRecord
import app.survey.Feature
import app.survey.MeasurementProject
import com.pririlin.survey.domain.repository.ExportDestinationNotSetException
import com.pririlin.survey.model.ExportFormat
import export2.ExportWriter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import dagger.hilt.android.qualifiers.ApplicationContext
import com.pririlin.survey.data.repository.ExportPreferenceKeys.EXPORT_TREE_URI_KEY
import data.settings.ExportService
import java.security.MessageDigest

/**
 * The writer set comes from dependency injection; each requested `ExportFormat` needs a writer in
 * it, or the export fails partway.
 */
class ExportRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataStore: DataStore<Preferences>,
    private val exporters: Set<@JvmSuppressWildcards ExportWriter>,
) : ExportService {

    /** Emits `true` once an export destination folder has been chosen. */
    override fun observeExportReady(): Flow<Boolean> =
        dataStore.data.map { it[EXPORT_TREE_URI_KEY] != null }

    /**
     * Persists read+write access to the user-chosen folder [treeUri]
     * via `takePersistableUriPermission` and stores it as the export destination.
     */
    override suspend fun setExportDestination(treeUri: String) {
        // If the permission call throws, the edit below is never reached, so no URI is stored
        // without a persisted grant.
        val uri = Uri.parse(treeUri)
        context.contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
        )
        dataStore.edit { it[EXPORT_TREE_URI_KEY] = treeUri }
    }

    /**
     * Exports a single measurement into `<destination>/<project title>/…`.
     */
    override suspend fun exportFeature(
        project: MeasurementProject,
        measurement: Feature,
        formats: Set<ExportFormat>,
    ): List<ExportRecord> =
        writeExports(
            project = project,
            baseName = measurement.name,
            features = listOf(measurement),
            formats = formats,
        )

    /**
     * Gives null in three cases: no folder saved yet, no tree can be built from the saved URI, or
     * the folder has no display name.
     */
    override suspend fun getExportFolderName(): String? {
        val treeUri = dataStore.data.first()[EXPORT_TREE_URI_KEY] ?: return null
        val tree = DocumentFile.fromTreeUri(context, Uri.parse(treeUri)) ?: return null
        return tree.name ?: return null
    }

    /**
     * Every feature goes to the writers in one call under the project's name as the base name,
     * unlike `exportFeature`, which sends one feature under its own name.
     */
    override suspend fun exportAll(
        project: MeasurementProject,
        formats: Set<ExportFormat>,
    ): List<ExportRecord> =
        writeExports(
            project = project,
            baseName = project.name,
            features = project.features,
            formats = formats,
        )

    /** SHA-256 hex digest of the project's feature names and point coordinates. */
    override fun computeContentHash(
        project: MeasurementProject
    ): String =
        MessageDigest.getInstance("SHA-256")
            .digest(buildString {
                // Feature and point order both change the digest; e.g. feature "A" with one point
                // at (1.0, 2.0) hashes the text "A:1.0,2.0;".
                for (feature in project.features) {
                    append(feature.name)
                    append(':')
                    for (point in feature.points) {
                        append(point.position.latitude); append(',')
                        append(point.position.longitude); append(';')
                    }
                }
            }.toByteArray())
            .joinToString("") { "%02x".format(it) }

    // --- Internal ----------------------------------------------------------

    private suspend fun writeExports(
        project: MeasurementProject,
        baseName: String,
        features: List<Feature>,
        formats: Set<ExportFormat>,
    ): List<ExportRecord> {
        // The URI is read once per run, so a destination changed mid-export does not affect this
        // run.
        val treeUri = dataStore.data.first()[EXPORT_TREE_URI_KEY]
            ?: throw ExportDestinationNotSetException(
                "No export destination folder has been chosen yet."
            )
        val tree = DocumentFile.fromTreeUri(context, Uri.parse(treeUri))
            ?: throw IllegalArgumentException("Export destination folder is no longer accessible.")
        // The subfolder is matched by display name, so later exports of the same project reuse one
        // folder.
        val projectDir =
            tree.findFile(project.name)
                ?: tree.createDirectory(project.name)
                ?: throw IllegalStateException("Could not create folder for '${project.name}'.")

        // One timestamp shared by all records of this export run.
        val exportedOn = System.currentTimeMillis()
        // A writer may return several files per format, and each one gets its own record.
        val records = mutableListOf<ExportRecord>()
        for (format in formats) {
            // `first` throws `NoSuchElementException` when no writer handles the format.
            val exporter = exporters.first { it.format == format }
            for (file in exporter.write(baseName, features)) {
                val mime = mimeTypeFor(file.name)
                // An earlier file with the same name is deleted first, so this export replaces it.
                projectDir.findFile(file.name)?.delete()
                val created = projectDir.createFile(mime, file.name)
                    ?: throw IllegalStateException("Could not create file ${file.name}")
                // `use` returns Unit once the stream opens, so the elvis throws only when no
                // stream could be opened.
                context.contentResolver.openOutputStream(created.uri)
                    ?.use { it.write(file.bytes) }
                    ?: throw IllegalStateException("Could not open output stream for ${file.name}")
                // If a later file fails, the exception discards this list, but files already
                // written stay in the folder.
                records += ExportRecord(
                    projectId = project.id,
                    format = format,
                    exportedOn = exportedOn,
                    destinationUri = created.uri.toString(),
                )
            }
        }
        return records
    }

    /**
     * Matching is case-sensitive: "track.KML" gets the generic octet-stream type.
     */
    private fun mimeTypeFor(fileName: String): String = when {
        fileName.endsWith(".kml") -> "application/vnd.google-earth.kml+xml"
        fileName.endsWith(".zip") -> "application/zip"
        else -> "application/octet-stream"
    }
}
