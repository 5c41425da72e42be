/*
 * Builds the real database, DataStore, project repository and settings repository for Robolectric
 * tests, so the tests work with the same objects the app's factories produce. The key store is
 * installed while the context is first obtained, before any repository exists. Each test class
 * makes its own instance and closes db after each test.
 */
package com.pririlin.survey.data

import android.content.Context
import app.di.AppDatabaseFactory
import app.di.ContextDataStoreFactory
import app.di.ExportDaoFactory
import app.di.MeasurementDaoFactory
import app.di.ProjectDaoFactory
import app.di.SettingsDaoFactory
import app.di.SurveyDaoFactory
import app.survey.GeoPoint
import app.survey.MeasurementPoint
import com.pririlin.survey.data.repository.MeasurementRepositoryFactory
import com.pririlin.survey.data.repository.SettingsRepositoryFactory
import com.pririlin.survey.model.RtkFixStatus
import com.pririlin.survey.stub.AndroidKeyStoreStandIn
import org.robolectric.RuntimeEnvironment

/** The data layer built through the app's own factories and providers, as the component builds it. */
class DataWiring {
    val context: Context = RuntimeEnvironment.getApplication().also { AndroidKeyStoreStandIn.install() }
    val db = AppDatabaseFactory.provideAppDatabase(context)
    val dataStore = ContextDataStoreFactory.provideDataStore(context)
    val projects = MeasurementRepositoryFactory.newInstance(
        db, ExportDaoFactory.provideExportDao(db), SurveyDaoFactory.provideSurveyDao(db),
        SettingsDaoFactory.provideSettingsDao(db), ProjectDaoFactory.provideProjectDao(db),
    )
    val settings = SettingsRepositoryFactory.newInstance(dataStore, MeasurementDaoFactory.provideMeasurementDao(db), context)
    /**
     * This counter is shared by all addPoint calls on one instance. It orders the points and
     * spaces their timestamps.
     */
    private var sequence = 0

    /**
     * Saves a point with fixed RTK quality. The timestamp reads sequence before ++sequence
     * increments it, so the first call gets timestamp 1_000 and sequenceIndex 1, and the second
     * gets 1_001 and 2.
     */
    suspend fun addPoint(featureId: Long, lat: Double, lon: Double, source: String = "RTK base") =
        projects.savePoint(
            MeasurementPoint(
                featureId = featureId, position = GeoPoint(lat, lon, 12.5, 0.02), timestampMillis = 1_000L + sequence,
                fix = RtkFixStatus.FIX, horizontalAccuracyM = 0.02, verticalAccuracyM = 0.03, droneHeading = 90.0,
                gimbalPitch = -90.0, sequenceIndex = ++sequence, rtkSource = source,
            )
        )
}
