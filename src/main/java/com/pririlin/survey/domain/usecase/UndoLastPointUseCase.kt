/*
 * Removes a feature's most recent point, reopening the feature first if it was closed, and reports
 * whether anything was removed.
 */
package com.pririlin.survey.domain.usecase

import data.settings.ProjectRepository
import javax.inject.Inject

class UndoLastPointUseCase @Inject constructor(
    private val measurementRepository: ProjectRepository
) {
    suspend fun undoLastPoint(featureId: Long): UndoResult {
        val feature = measurementRepository.loadFeature(featureId)
        val lastPoint = measurementRepository.getLastPoint(featureId)
        // With no points, the feature is left untouched and it is not reopened.
        if (lastPoint == null) {
            return UndoResult.NothingToUndo
        }
        // A closed feature is reopened before its last point is removed.
        if (feature.isClosed) {
            measurementRepository.reopenFeature(featureId)
        }
        measurementRepository.deletePoint(lastPoint.id)
        return UndoResult.Removed
    }
}
