/*
 * Finalizes a measurement project under a name that must not be blank. It loads the project,
 * builds RTK metadata from its points, and then passes the id, the name and the metadata to
 * finalizeProject. A blank name throws IllegalArgumentException before anything is loaded.
 */
package com.pririlin.survey.domain.usecase

import app.survey.MeasurementProject
import app.survey.RtkMetadata
import javax.inject.Inject
import data.settings.ProjectRepository

class FinalizeSurveyUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository,
) {
    suspend operator fun invoke(projectId: Long, projectName: String){

        require(projectName.isNotBlank()) {
            "Project name must not be blank."
        }

        val project = measurementRepository.loadProject(projectId)

        val rtkMetadata = buildRtkMetadata(project)

        measurementRepository.finalizeProject(
            projectId,
            projectName,
            rtkMetadata,
        )
    }


    // The most frequent non-blank point label across all features becomes the receiver label.
    fun buildRtkMetadata(project: MeasurementProject): RtkMetadata{
        val allPoints = project.features
            .flatMap { it.points }

        // Example: rtkSource values "A", "", "B", "A" count to A=2 and B=1, so the result is "A".
        // With no points, or only blank labels, the result falls back to "Unknown".
        val mostCommonLabel = allPoints
            .map { it.rtkSource }
            .filter { it.isNotBlank() }
            .groupingBy { it }
            .eachCount()
            .maxByOrNull { it.value }
            ?.key
            ?: "Unknown"

        // Only the receiver depends on the project. Every call gets a null antenna and the datum
        // "WGS84".
        return RtkMetadata(
            receiver = mostCommonLabel,
            antenna = null,
            datum = "WGS84"
        )
    }

}
