/*
 * Turns the project, feature, point and export-record rows kept by Room DAOs into
 * MeasurementProject and Feature domain objects, and writes changes back. Reads go through
 * buildProject, which loads a project's features, fetches all their points in one query, groups
 * them by feature and adds the export history. Writes that change a feature or point then call
 * touchProjectOf or bumpUpdatedAt, so the owning project's updatedAt moves forward. Multi-step
 * writes run inside database.withTransaction, so their reads and writes see each other and commit
 * together.
 */
package com.pririlin.survey.data.repository

import app.db.ExportRecordDao
import app.db.MeasurementFeatureDao
import app.db.ProjectDao
import app.db.SurveyPointDao
import app.survey.ExportRecord
import app.survey.Feature
import app.survey.MeasurementPoint
import app.survey.MeasurementProject
import app.survey.MeasurementType
import app.survey.RtkMetadata
import androidx.room.withTransaction
import com.pririlin.survey.core.database.AppDatabase
import mapper.MeasurementMappers
import entity.Boundary
import entity.MeasurementFeature
import entity.SurveyPoint
import entity.SurveyPoint2
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import data.settings.ProjectRepository

/**
 * Implements ProjectRepository over one AppDatabase and its DAOs, and keeps no state of its own
 * beyond them.
 */
class MeasurementRepositoryImpl @Inject constructor(
    private val database: AppDatabase,
    private val projectDao: ProjectDao,
    private val featureDao: MeasurementFeatureDao,
    private val surveyPointDao: SurveyPointDao,
    private val exportRecordDao: ExportRecordDao,
) : ProjectRepository {

    // ── Compositor ────────────────────────────────────────────────────────────

    private suspend fun buildProject(entity: SurveyPoint): MeasurementProject {
        // Features are loaded first because their ids are the keys for the point query below.
        val featureEntities = featureDao.getByProjectId(entity.id)

        // Una sola query para todos los puntos de todas las features del proyecto.
        val pointsByFeatureId = surveyPointDao
            .getByFeatureIds(featureEntities.map { it.id })
            .groupBy { it.featureId }

        // A feature with no entry in the grouping gets an empty point list, and groupBy keeps the
        // points in the order the DAO returned them.
        val features = featureEntities.map { featureEntity ->
            buildDomainFeature(featureEntity, pointsByFeatureId[featureEntity.id] ?: emptyList())
        }

        val exports = exportRecordDao.getRecordsByProject(entity.id)
            .map(MeasurementMappers::toExportRecord)

        return MeasurementProject(
            id                 = entity.id,
            name               = entity.name,
            createdAtEpochMillis = entity.createdAt,
            rtkMetadata        = RtkMetadata(
                receiver = entity.rtkReceiver,
                antenna  = entity.rtkAntenna,
                datum    = entity.rtkDatum,
            ),
            features           = features,
            exportHistory      = exports,
            activeFeatureId    = entity.activeFeatureId,
            isSaved            = entity.isSaved,
        )
    }

    /**
     * The type is derived from the stored row by MeasurementMappers, not copied from a field.
     */
    private fun buildDomainFeature(
        feature: MeasurementFeature,
        points: List<SurveyPoint2>,
    ): Feature = Feature(
        id        = feature.id,
        projectId = feature.projectId,
        type      = MeasurementMappers.toMeasurementType(feature),
        points    = points.map(MeasurementMappers::toMeasurementPoint),
        isClosed  = feature.isClosed,
        createdAt = feature.createdAt,
    )

    /**
     * Used when a single feature is needed, at the cost of one point query per call, unlike the
     * batched lookup in buildProject.
     */
    private suspend fun toDomainFeature(entity: MeasurementFeature): Feature {
        val points = surveyPointDao.getByFeatureId(entity.id)
        return buildDomainFeature(entity, points)
    }

    private suspend fun touchProjectOf(featureId: Long) {
        // Does nothing when the feature id has no row.
        val feature = featureDao.getById(featureId) ?: return
        bumpUpdatedAt(feature.projectId)
    }

    private suspend fun bumpUpdatedAt(projectId: Long) {
        // A missing project is skipped silently; otherwise only updatedAt changes, and every other
        // column comes from the row as it reads now.
        val entity = projectDao.getById(projectId) ?: return
        projectDao.update(entity.copy(updatedAt = System.currentTimeMillis()))
    }

    // ── API de grabación ──────────────────────────────────────────────────────

    override suspend fun createDraftProject(): MeasurementProject = database.withTransaction {
        val now = System.currentTimeMillis()
        // The draft starts unsaved, with an empty name and receiver and the WGS84 datum;
        // finalizeProject later overwrites these.
        val id = projectDao.insert(
            SurveyPoint(
                name                  = "",
                createdAt             = now,
                updatedAt             = now,
                rtkReceiver           = "",
                rtkAntenna            = null,
                rtkDatum              = "WGS84",
                activeFeatureId       = null,
                lastExportContentHash = null,
                isSaved               = false,
            )
        )
        // Reading back inside the same transaction returns the row just inserted as a full
        // MeasurementProject.
        loadProject(id)
    }

    override suspend fun renameProject(id: Long, name: String) {
        // requireNotNull throws IllegalArgumentException when the id has no row; updatedAt is left
        // unchanged here.
        val entity = requireNotNull(projectDao.getById(id))
        projectDao.update(entity.copy(name = name))
    }

    override suspend fun deleteFeature(featureId: Long) {
        database.withTransaction {
            // Buscar la feature y su proyecto.
            val feature = featureDao.getById(featureId) ?: return@withTransaction
            // The project row is read before the delete so the active-feature check below can
            // compare against it.
            val projectEntity = requireNotNull(projectDao.getById(feature.projectId))
            // Eliminar la feature.
            featureDao.deleteById(featureId)
            // Limpiar referencia activa si esta feature es la activa.
            if (projectEntity.activeFeatureId == featureId) {
                projectDao.update(projectEntity.copy(activeFeatureId = null))
            }
            // This runs after activeFeatureId is cleared. bumpUpdatedAt re-reads the row, so it
            // keeps that change instead of overwriting it with the copy read at the start.
            bumpUpdatedAt(feature.projectId)
        }
    }

    override suspend fun setActiveFeature(projectId: Long, featureId: Long?) {
        // A null featureId clears the active feature.
        val entity = requireNotNull(projectDao.getById(projectId))
        projectDao.update(entity.copy(activeFeatureId = featureId))
    }

    // ── API de Survey ──────────────────────────────────────────

    override suspend fun createFeature(projectId: Long, type: MeasurementType): Feature = database.withTransaction {
        // El typeIndex se calcula según las features existentes del mismo tipo.
        val existingFeatures = featureDao.getByProjectId(projectId)
        // The index in the given type is ignored. The new index is one more than the highest index
        // of this project's features of the same class, so a project whose Area features are 1 and
        // 2 gets Area(3), and a deleted feature's label is not given again. Reading and inserting
        // share one transaction, which keeps that index consistent with the insert.
        val effectiveType = type
            .let { raw ->
                val highestIndex = existingFeatures.filter { MeasurementMappers.toMeasurementType(it)::class == raw::class }.maxOfOrNull { it.typeIndex } ?: 0
                // For example, a Point request in a project with no Point features finds no match,
                // so maxOfOrNull gives null, the index falls back to 0, and the result is
                // Point(1).
                when (raw) {
                    is MeasurementType.Point    -> MeasurementType.Point(highestIndex + 1)
                    is MeasurementType.Distance -> MeasurementType.Distance(highestIndex + 1)
                    is MeasurementType.Area     -> MeasurementType.Area(highestIndex + 1)
                }
            }

        // The stored type name and index come from MeasurementMappers for the adjusted type and
        // fill the new row.
        val (typeName, typeIndex) = MeasurementMappers.toStoredType(effectiveType)
        val now = System.currentTimeMillis()

        val id = featureDao.insert(
            MeasurementFeature(
                projectId = projectId,
                typeName  = typeName,
                typeIndex = typeIndex,
                isClosed  = false,
                createdAt = now,
            )
        )
        // The new feature starts open, and the project's updatedAt moves to now within the same
        // transaction.
        bumpUpdatedAt(projectId)
        // The inserted row is read back by its generated id and built together with its points.
        toDomainFeature(requireNotNull(featureDao.getById(id)))
    }

    override suspend fun savePoint(point: MeasurementPoint): MeasurementPoint =
        database.withTransaction {
            val id = surveyPointDao.insert(MeasurementMappers.toSurveyPoint2(point))
            touchProjectOf(point.featureId)
            // The caller gets its own point back, with the id replaced by the generated row id.
            point.copy(id = id)
        }

    /**
     * Returns null when the feature has no points; the DAO query decides which point counts as
     * last.
     */
    override suspend fun getLastPoint(featureId: Long): MeasurementPoint? =
        surveyPointDao.getLastByFeatureId(featureId)?.let(MeasurementMappers::toMeasurementPoint)

    override suspend fun deletePoint(pointId: Long) {
        // The point is read first because its featureId is still needed after the row is gone; an
        // unknown id returns without changes.
        val point = surveyPointDao.getById(pointId) ?: return
        surveyPointDao.deleteById(pointId)
        touchProjectOf(point.featureId)
    }

    override suspend fun loadFeature(featureId: Long): Feature {
        val entity = requireNotNull(featureDao.getById(featureId)) {
            "Measurement feature $featureId not found"
        }
        return toDomainFeature(entity)
    }

    // ── API de proyecto ──────────────────────────────────────────────────────

    override suspend fun loadProject(id: Long): MeasurementProject {
        // As in loadFeature, a missing row throws instead of returning null.
        val entity = requireNotNull(projectDao.getById(id)) { "Project $id not found" }
        return buildProject(entity)
    }

    override suspend fun getCurrentProject(): MeasurementProject? {
        // Returns null when getLatest finds no project; otherwise the project is assembled the
        // same way as in loadProject.
        val entity = projectDao.getLatest() ?: return null
        return buildProject(entity)
    }

    override suspend fun finalizeProject(id: Long, name: String, metadata: RtkMetadata) {
        // All finalize fields, including isSaved = true and the new updatedAt, go into one copy,
        // so the row is written with a single update.
        val entity = requireNotNull(projectDao.getById(id))
        projectDao.update(
            entity.copy(
                rtkReceiver     = metadata.receiver,
                rtkAntenna      = metadata.antenna,
                rtkDatum        = metadata.datum,
                name            = name,
                isSaved         = true,
                updatedAt       = System.currentTimeMillis(),
            )
        )
    }

    override suspend fun archiveProject(id: Long) {
        projectDao.archiveById(id)
    }

    // ── Hash del último export ───────────────────────────────────────────────

    override suspend fun getLastExportHash(id: Long): String? =
        projectDao.getById(id)?.lastExportContentHash

    /**
     * The getter above returns null both for a missing project and for one that was never
     * exported; this setter instead throws when the project is missing.
     */
    override suspend fun setLastExportHash(id: Long, hash: String) {
        val entity = requireNotNull(projectDao.getById(id))
        projectDao.update(entity.copy(lastExportContentHash = hash))
    }

    // ── API de reapertura / cierre de features ───────────────────────────────

    override suspend fun reopenFeature(featureId: Long) {
        database.withTransaction {
            featureDao.clearClosed(featureId)
            // The flag is cleared before this read, so the lookup only decides whether the project
            // gets bumped.
            val feature = featureDao.getById(featureId) ?: return@withTransaction
            bumpUpdatedAt(feature.projectId)
        }
    }

    override suspend fun closeFeature(featureId: Long) {
        database.withTransaction {
            // Same order as reopenFeature, but this sets the closed flag instead of clearing it.
            featureDao.setClosed(featureId)
            val feature = featureDao.getById(featureId) ?: return@withTransaction
            bumpUpdatedAt(feature.projectId)
        }
    }

    // ── Historial de exportaciones ───────────────────────────────────────────

    override suspend fun addExportRecord(record: ExportRecord) {
        // The record is stored as a Boundary row, with the format kept as its name string and the
        // URI and export time copied as given.
        exportRecordDao.insert(
            Boundary(
                projectId = record.projectId,
                type      = record.format.name,
                uri       = record.destinationUri,
                createdAt = record.exportedOn,
            )
        )
    }

    // ── UI observers ──────────────────────────────────────────────────────────

    override fun observeProjects(): Flow<List<MeasurementProject>> =
        projectDao.observeAll().map { entities -> entities.map { buildProject(it) } }

    /**
     * Like observeProjects, this reruns buildProject on each DAO emission, so every emission
     * issues fresh feature, point and export queries; a null row from the DAO becomes null.
     */
    override fun observeProject(id: Long): Flow<MeasurementProject?> =
        projectDao.observeById(id).map { entity -> entity?.let { buildProject(it) } }
}
