/*
 * Declares the Room database for survey points, measurement features, boundaries and NTRIP
 * profiles at schema version 1, with schema export on. Room generates the subclass that supplies
 * each abstract DAO property.
 */
package com.pririlin.survey.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.db.ExportRecordDao
import app.db.MeasurementFeatureDao
import app.db.NtripProfileDao
import app.db.ProjectDao
import app.db.SurveyPointDao
import entity.Boundary
import entity.MeasurementFeature
import entity.NtripProfile
import entity.SurveyPoint
import entity.SurveyPoint2

/**
 * Room requires a higher version and a migration when entities or their columns change after
 * release.
 */
@Database(
    entities = [
        SurveyPoint::class,
        MeasurementFeature::class,
        SurveyPoint2::class,
        Boundary::class,
        NtripProfile::class,
    ],
    version = 1,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase() {
    abstract val projectDao: ProjectDao
    abstract val exportRecordDao: ExportRecordDao
    abstract val measurementFeatureDao: MeasurementFeatureDao
    abstract val surveyPointDao: SurveyPointDao
    abstract val ntripProfileDao: NtripProfileDao

    companion object {
        const val DATABASE_NAME = "sample_survey.db"
    }
}
