/*
 * Reads and writes the app's RTK settings and its NTRIP profiles. Ordinary settings live in a
 * preferences DataStore, the NTRIP password lives in EncryptedSharedPreferences, and the profiles
 * come from a Room DAO. Every read goes through toSettings, which lays the stored values over the
 * RtkSettings defaults. Every write goes through updateSettings, which rebuilds the full settings,
 * applies the caller's transform and writes every field back.
 */
package com.pririlin.survey.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.db.NtripProfileDao
import app.survey.NtripProfile
import app.survey.RtkSettings
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.DEFAULT_EXPORT_FORMATS_KEY
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.MARKER_OPACITY_PERCENT_KEY
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.MARKER_SIZE_DP_KEY
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.MINI_MAP_SIZE_DP_KEY
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.NTRIP_HOST_KEY
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.NTRIP_MOUNT_POINT_KEY
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.NTRIP_PORT_KEY
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.NTRIP_REMINDER_DISMISSED_KEY
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.NTRIP_USERNAME_KEY
import com.pririlin.survey.data.repository.SettingsPreferenceKeys.UNIT_SYSTEM_KEY
import com.pririlin.survey.model.ExportFormat
import com.pririlin.survey.model.UnitSystem
import dagger.hilt.android.qualifiers.ApplicationContext
import data.settings.MeasurementRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.MeasurementMappers

/**
 * Settings from the preferences DataStore (SettingsPreferenceKeys), the NTRIP password from
 * encrypted preferences (SecureSettingsKeys) and the NTRIP profiles from Room. Settings without a
 * key keep their RtkSettings defaults.
 */
class SettingsRepositoryImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val ntripProfileDao: NtripProfileDao,
    @ApplicationContext private val context: Context,
) : MeasurementRepository {

    /**
     * Built lazily, so the master key and the encrypted file are opened only on the first
     * toSettings or updateSettings call.
     */
    private val securePrefs: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            context,
            SecureSettingsKeys.FILE_NAME,
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * Emits a fresh RtkSettings for every DataStore emission. The password is read from
     * securePrefs at that moment, so a password change alone causes no emission.
     */
    override fun observeSettings(): Flow<RtkSettings> = dataStore.data.map(::toSettings)

    override fun observeNtripProfiles(): Flow<List<NtripProfile>> =
        ntripProfileDao.observeAll().map { rows -> rows.map(MeasurementMappers::toNtripProfile) }

    /**
     * Runs inside a DataStore edit, so transform sees the currently stored values and the change
     * is a single read-modify-write. Every field is written each time, so after the first update
     * no key is missing and the RtkSettings defaults stop filling anything in.
     */
    override suspend fun updateSettings(transform: (RtkSettings) -> RtkSettings) {
        dataStore.edit { prefs ->
            val settings = transform(toSettings(prefs))
            prefs[MARKER_SIZE_DP_KEY] = settings.markerSizeDp
            prefs[MARKER_OPACITY_PERCENT_KEY] = settings.markerOpacityPercent
            prefs[MINI_MAP_SIZE_DP_KEY] = settings.miniMapSizeDp
            // Formats are stored as a set of enum names and read back with valueOf. An empty
            // selection is stored as an empty set, not as a missing key, so it reads back empty
            // rather than as the default.
            prefs[DEFAULT_EXPORT_FORMATS_KEY] = settings.defaultExportFormats.map { it.name }.toSet()
            prefs[NTRIP_HOST_KEY] = settings.ntripHost
            prefs[NTRIP_PORT_KEY] = settings.ntripPort
            prefs[NTRIP_MOUNT_POINT_KEY] = settings.ntripMountPoint
            prefs[NTRIP_USERNAME_KEY] = settings.ntripUsername
            prefs[NTRIP_REMINDER_DISMISSED_KEY] = settings.reminderAcknowledged
            prefs[UNIT_SYSTEM_KEY] = settings.unitSystem.name
            // The password goes to the encrypted preferences instead of DataStore; apply() commits
            // it asynchronously.
            securePrefs.edit().putString(SecureSettingsKeys.NTRIP_PASSWORD_KEY, settings.ntripPassword).apply()
        }
    }

    /**
     * Returns the id that the DAO insert yields for the mapped entity.
     */
    override suspend fun insertNtripProfile(profile: NtripProfile): Long =
        ntripProfileDao.insert(MeasurementMappers.toNtripProfileEntity(profile))

    override suspend fun deleteNtripProfile(id: Long) {
        ntripProfileDao.deleteById(id)
    }

    /**
     * Starts from a default RtkSettings and replaces each field whose key is present. For example,
     * with only UNIT_SYSTEM_KEY stored, every other field keeps its default. A stored enum name
     * that matches no constant makes valueOf throw IllegalArgumentException.
     */
    private fun toSettings(prefs: Preferences): RtkSettings {
        val defaults = RtkSettings()
        return defaults.copy(
            unitSystem = prefs[UNIT_SYSTEM_KEY]?.let(UnitSystem::valueOf) ?: defaults.unitSystem,
            reminderAcknowledged = prefs[NTRIP_REMINDER_DISMISSED_KEY] ?: false,
            markerSizeDp = prefs[MARKER_SIZE_DP_KEY] ?: defaults.markerSizeDp,
            markerOpacityPercent = prefs[MARKER_OPACITY_PERCENT_KEY] ?: defaults.markerOpacityPercent,
            miniMapSizeDp = prefs[MINI_MAP_SIZE_DP_KEY] ?: defaults.miniMapSizeDp,
            defaultExportFormats = prefs[DEFAULT_EXPORT_FORMATS_KEY]?.map(ExportFormat::valueOf)?.toSet()
                ?: defaults.defaultExportFormats,
            ntripHost = prefs[NTRIP_HOST_KEY] ?: defaults.ntripHost,
            ntripPort = prefs[NTRIP_PORT_KEY] ?: defaults.ntripPort,
            ntripMountPoint = prefs[NTRIP_MOUNT_POINT_KEY] ?: defaults.ntripMountPoint,
            ntripUsername = prefs[NTRIP_USERNAME_KEY] ?: defaults.ntripUsername,
            ntripPassword = securePrefs.getString(SecureSettingsKeys.NTRIP_PASSWORD_KEY, null) ?: defaults.ntripPassword,
        )
    }
}
