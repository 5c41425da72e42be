package com.pririlin.survey.domain.usecase

import com.pririlin.survey.common.geo.GeoUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import app.survey.MeasurementPoint
import app.survey.MeasurementType
import data.settings.DroneController
import data.settings.MeasurementRepository
import data.settings.ProjectRepository

/**
 * Captures the current RTK position and appends it as the next vertex of an in-progress feature.
 *
 * The vertex is rejected when point marking is blocked, when the feature is already closed, or when,
 * for an area, the new vertex would make the outline intersect its existing path.
 */
class AddVertexUseCase @Inject constructor(
    private val droneRepository: DroneController,
    private val measurementRepository: ProjectRepository,
    private val canMarkPoint: CanMarkPointUseCase,
    private val settingsRepository: MeasurementRepository
) {
    suspend fun addVertex(featureId: Long): AddPointResult {
        // Telemetry is read once, so the gate check and the stored fix, accuracy, heading and
        // pitch share one snapshot.
        val rtk = droneRepository.rtkTelemetry.value
        val drone = droneRepository.flightTelemetry.value
        // first() suspends until settings emit, then uses only that value.
        val settings = settingsRepository.observeSettings().first()

        // Vertices are always evaluated with survey mode treated as active.
        val reachability = canMarkPoint.checkCanMarkPoint(
            rtk,
            drone,
            settings,
            surveyModeActive = true
        )
        if (reachability is StartCheckResult.Blocked) {
            return AddPointResult.Rejected(reachability.reason)
        }

        val feature = measurementRepository.loadFeature(featureId)
        if (feature.isClosed) return AddPointResult.Rejected(BlockReason.FEATURE_CLOSED)

        // The position is captured only after both gates pass, and separately from the telemetry
        // snapshot above.
        val position = droneRepository.captureCurrentRtkPosition()
        val existingPath = feature.points.map { it.position }
        // Only areas are checked for crossings; vertices of other feature types are not tested.
        if (feature.type is MeasurementType.Area && GeoUtils.crossesExistingPath(existingPath, position)) {
            return AddPointResult.Rejected(BlockReason.SELF_INTERSECTS_EXISTING_GEOMETRY)
        }

        // Indices are 1-based: with 3 existing points the new vertex gets 4, matching the count
        // returned below.
        val newPoint = MeasurementPoint(
            featureId = feature.id,
            position = position,
            timestampMillis = System.currentTimeMillis(),
            fix = rtk.fixStatus,
            horizontalAccuracyM = rtk.horizontalAccuracy ?: 0.0,
            verticalAccuracyM = rtk.verticalAccuracy ?: 0.0,
            droneHeading = drone.heading,
            gimbalPitch = drone.gimbalPitch,
            sequenceIndex = feature.points.size + 1,
            rtkSource = rtk.source ?: "unknown"
        )
        val saved = measurementRepository.savePoint(newPoint)
        return AddPointResult.Added(saved, feature.points.size + 1)
    }
}
