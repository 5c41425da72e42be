package com.pririlin.survey.domain.usecase

import data.settings.ProjectRepository
import javax.inject.Inject

class PrepareSaveUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository,
    private val validatePolygonUseCase: ValidatePolygonUseCase
) {
    suspend fun prepare(projectId: Long, ignoredIds: Set<Long> = emptySet()): SaveCheckResult {
        val project = measurementRepository.loadProject(projectId)
        val unhidden = project.unhiddenFeatures
        // Unhidden features without vertices go to deleteFeature and skip every later check.
        val emptyIds = unhidden.filter { it.points.isEmpty() }.map { it.id }.toSet()
        emptyIds.forEach { measurementRepository.deleteFeature(it) }
        val candidates = unhidden.filter { it.id !in emptyIds }
        val underPopulated = candidates.filter { !it.hasEnoughPoints }
        // Any under-populated feature stops the save before validation, so nothing is closed
        // yet.
        if (underPopulated.isNotEmpty()) return SaveCheckResult.NeedsResolution(underPopulated)
        val populated = candidates.filter { it.hasEnoughPoints }
        // Stops at the first Invalid, or at a Warning whose id is not in ignoredIds;
        // closeFeature runs only after every populated feature passes.
        populated.forEach { feature ->
            when (val result = validatePolygonUseCase.validateWithStoredSettings(feature)) {
                is ValidationResult.Invalid -> return SaveCheckResult.ValidationFailed(
                    feature.type,
                    result.errors
                )
                is ValidationResult.Warning -> if (feature.id !in ignoredIds) return SaveCheckResult.RequiresWarningOverride(
                    feature.id,
                    feature.type,
                    result.warnings
                )
                ValidationResult.Valid -> Unit
            }
        }
        populated.forEach { measurementRepository.closeFeature(it.id) }
        // Features outside the unhidden list plus the populated ones that remain
        val finalizable = project.features.size - unhidden.size + populated.size
        // Example: 5 features, 3 of them unhidden and 2 populated, gives 4.
        return if (finalizable == 0) SaveCheckResult.NothingToSave else SaveCheckResult.ReadyToName
    }
}
