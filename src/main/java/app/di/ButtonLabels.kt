/*
 * Creates the preferences DataStore on the file survey_settings in the app's files directory.
 * DataStore allows only one active instance per file, so this must be called once for that file
 * per process.
 */
package app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * The preferences DataStore module, which ContextDataStoreFactory calls. The component keeps one
 * store.
 */
object ButtonLabels {
    fun provideDataStore(context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("survey_settings") }
}
