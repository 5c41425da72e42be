/*
 * Builds the Room database from its class and DATABASE_NAME, and returns each DAO as a property of
 * the database it is given, so all DAOs share that instance.
 */
package app.di

import android.content.Context
import androidx.room.Room
import com.pririlin.survey.core.database.AppDatabase

/**
 * The Room database module, which the app/di factories call for the database and its DAOs.
 */
object ExportPreferenceKeys {
    /**
     * Every call builds a new database object, so callers must keep the one returned.
     */
    fun provideAppDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.DATABASE_NAME).build()

    fun provideProjectDao(database: AppDatabase) = database.projectDao
    fun provideExportRecordDao(database: AppDatabase) = database.exportRecordDao
    fun provideMeasurementFeatureDao(database: AppDatabase) = database.measurementFeatureDao
    fun provideSurveyPointDao(database: AppDatabase) = database.surveyPointDao
    fun provideNtripProfileDao(database: AppDatabase) = database.ntripProfileDao
}
