package com.pririlin.survey.domain.usecase

import com.pririlin.survey.model.ExportFormat
import javax.inject.Inject
import app.survey.MeasurementProject
import app.survey.MeasurementType
import data.settings.ExportService
import data.settings.ProjectRepository

/**
 * Validates and exports a project.
 *
 * The actual file writing is done by [ExportService]; this use case coordinates validation, skips the
 * export when the content hash matches the last recorded one (unless forced), and records each export result
 * and the content hash afterwards.
 */
class ExportProjectUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository,
    private val exportRepository: ExportService
) {
    suspend fun exportProject(
        project: MeasurementProject,
        formats: Set<ExportFormat>,
        force: Boolean = false
    ): ExportOutcome {
        val errors = validateProject(project)
        if (errors.isNotEmpty()) return ExportOutcome.Invalid(errors)

        // Computed before the skip check because it is both compared here and stored after export.
        val contentHash = exportRepository.computeContentHash(project)
        if (!force) {
            val previousHash = measurementRepository.getLastExportHash(project.id)
            // A null stored hash never matches, so export proceeds.
            if (previousHash != null && previousHash == contentHash) {
                return ExportOutcome.UnchangedSinceLastExport(previousHash)
            }
        }

        // Records are saved one at a time; if a save throws, earlier records stay saved and the
        // hash below is not stored.
        val records = exportRepository.exportAll(project, formats)
        for (record in records) {
            measurementRepository.addExportRecord(record)
        }

        // Storing the hash last means a later export is skipped only after this one has fully finished.
        measurementRepository.setLastExportHash(project.id, contentHash)

        return ExportOutcome.Exported(records)
    }

    fun validateProject(project: MeasurementProject): List<String> {
        val errors = mutableListOf<String>()

        if (!project.isSaved) {
            errors += "Save the project before exporting."
        }
        // An empty feature list yields this error, and the per-feature checks below add nothing.
        if (project.features.isEmpty()) {
            errors += "Nothing has been marked yet."
        }

        project.features.forEach { feature ->
            when (feature.type) {
                is MeasurementType.Point -> {
                    // A point needs exactly one position; zero or two both fail.
                    if (feature.points.size != 1) errors += "${feature.type.describe()} is missing its position."
                }
                is MeasurementType.Distance -> {
                    if (!feature.isClosed) errors += "${feature.type.describe()} must be finished before export."
                    if (feature.points.size < 2) errors += "${feature.type.describe()} needs at least 2 points."
                }
                is MeasurementType.Area -> {
                    if (!feature.isClosed) errors += "${feature.type.describe()} must be closed before export."
                    if (feature.points.size < 3) errors += "${feature.type.describe()} needs at least 3 points."
                }
            }
        }

        // The coordinate check runs once over all features, so its message appears at most once.
        val allPoints = project.features.flatMap { it.points }
        if (allPoints.any { it.position.latitude.isNaN() || it.position.longitude.isNaN() }) {
            errors += "One or more points are missing coordinates."
        }

        return errors
    }
}
