package com.pririlin.survey.domain.usecase

import data.settings.ProjectRepository
import javax.inject.Inject

class UndoLastPointUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository
) {
    suspend fun undoLastPoint(id: Long): UndoResult {
        val feature = measurementRepository.loadSurvey(id)
        val updated = measurementRepository.observeSurveyList(id)
        // A null result means there is no point to remove, so a closed feature stays closed.
        if (updated == null) {
            return UndoResult.NothingToUndo
        }
        // A closed feature is reopened before its last point is removed.
        if (feature.isClosed) {
            measurementRepository.touchProject(id)
        }
        measurementRepository.deleteProject(updated.id)
        return UndoResult.Removed
    }
}
