/*
 * Tracks this device's license for the "survey" product. It fetches the status from a Supabase
 * RPC, caches it in EncryptedSharedPreferences and publishes it through a StateFlow.
 * getActiveSurvey serves the cache while it is under a day old; otherwise refreshSurveys fetches,
 * writes the cache and updates the flow, and on failure republishes the cached value.
 * readCachedStatus downgrades a licensed state once the last check is too old. getSurveyStatus
 * registers the device hash separately and reports a limit only when the server rejects the
 * device.
 */
package com.pririlin.survey.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.pririlin.survey.model.LicenseState
import dagger.hilt.android.qualifiers.ApplicationContext
import data.settings.SurveyService
import device.DeviceIdProvider
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import app.survey.GnssState as LicenseStatus
import app.survey.RegisterResult

@Singleton
class LicenseRepositoryImpl @Inject constructor(
    private val supabaseClient: SupabaseClient,
    private val deviceIdProvider: DeviceIdProvider,
    @ApplicationContext context: Context
) : SurveyService {

    private val preferences = lazy { createPreferences(context) }
    /**
     * Seeding from the cache forces the lazy preferences to open during construction, so observers
     * see the stored status before any network call.
     */
    private val state = MutableStateFlow(readCachedStatus())

    override fun observeSurveys(): StateFlow<LicenseStatus> = state

    override suspend fun getActiveSurvey(): LicenseStatus {
        // A never-cached status has checkedAt 0 and no elapsed stamp, so the measured age is
        // roughly the whole epoch time and a refresh always follows.
        val cached = readCachedStatus()
        // The cached status is served for one day before asking the server again.
        if (elapsedMillisSince(cached.checkedAt, getPreferences().getLong("checked_at_elapsed", 0L)) < 86400000L) return cached
        return refreshSurveys()
    }

    override suspend fun getSurveyStatus(): RegisterResult {
        val response = try {
            val result = supabaseClient.postgrest.rpc(
                function = "register_product_device",
                parameters = buildJsonObject {
                    put("p_product", JsonPrimitive("survey"))
                    put("p_device_hash", JsonPrimitive(deviceIdProvider.getDeviceHash()))
                }
            )
            // An empty result makes first() throw, which the generic catch turns into Allowed.
            result.decodeList<RegisterDeviceResponse>().first()
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
            // Failures other than cancellation do not block the device.
            return RegisterResult.Allowed
        }
        // Only a rejection with exactly this reason yields the limit result; ok=false with any
        // other reason is still Allowed.
        return if (!response.ok && response.reason == "device_limit_reached") {
            RegisterResult.DeviceLimitReached(response.deviceLimit, response.registeredDeviceCount)
        } else {
            RegisterResult.Allowed
        }
    }

    override suspend fun clearSurveys() {
        // With every key gone, the next readCachedStatus finds no "state" and returns the
        // defaults.
        getPreferences().edit().clear().apply()
        state.value = defaultStatus()
    }

    override suspend fun refreshSurveys(): LicenseStatus {
        // Null means the request or parsing failed; a successful but empty answer is not null.
        val status = fetchFromServer()
        if (status != null) {
            cacheStatus(status)
            state.value = status
            return status
        }
        // The re-read can differ from the flow's old value, because the 14-day rule may now report
        // EXPIRED.
        val cached = readCachedStatus()
        state.value = cached
        return cached
    }

    // ----------------------------------------------------------- server fetch

    private suspend fun fetchFromServer(): LicenseStatus? {
        return try {
            val result = supabaseClient.postgrest.rpc(
                function = "get_product_license_status",
                parameters = buildJsonObject {
                    put("p_product", JsonPrimitive("survey"))
                }
            )
            // An empty result becomes NONE stamped with the current time, so it is cached and
            // counts as a fresh check.
            val dto = result.decodeList<GetLicenseStatusResponse>().firstOrNull()
            val now = System.currentTimeMillis()

            if (dto == null) {
                defaultStatus().copy(checkedAt = now)
            } else {
                // An unparsable expiry string throws into the catch below, so the whole fetch
                // yields null.
                LicenseStatus(
                    state = parseState(dto.status),
                    planId = dto.plan,
                    expiresAt = dto.expiresAt?.let { OffsetDateTime.parse(it).toInstant().toEpochMilli() },
                    deviceLimit = dto.deviceLimit,
                    registeredDeviceCount = dto.registeredDeviceCount,
                    checkedAt = now
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
            null
        }
    }

    // -------------------------------------------------- encrypted cache layer

    private fun createPreferences(context: Context): SharedPreferences {
        val masterKey: MasterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // The SIV scheme encrypts key names deterministically so lookups by name still work;
        // values use GCM.
        return EncryptedSharedPreferences.create(
            context,
            "pririlin_survey_license_cache",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * These values match the read fallbacks, and checkedAt 0 makes the status look stale at once.
     */
    private fun defaultStatus() = LicenseStatus(
        state = LicenseState.NONE,
        planId = "none",
        expiresAt = null,
        deviceLimit = 1,
        registeredDeviceCount = 0,
        checkedAt = 0L
    )

    private fun readCachedStatus(): LicenseStatus {
        val prefs = getPreferences()
        val stateName = prefs.getString("state", null) ?: return defaultStatus()
        val checkedAt = prefs.getLong("checked_at", 0L)
        val checkedAtElapsed = prefs.getLong("checked_at_elapsed", 0L)
        // An unknown stored name falls back to NONE rather than throwing.
        val parsedState = runCatching { LicenseState.valueOf(stateName) }.getOrDefault(LicenseState.NONE)
        // A usable license turns EXPIRED after 14 days without a successful server check.
        val expired = elapsedMillisSince(checkedAt, checkedAtElapsed) > 1209600000L && isLicensed(parsedState)
        // A missing expiry reads as -1 and becomes null.
        return LicenseStatus(
            state = if (expired) LicenseState.EXPIRED else parsedState,
            planId = prefs.getString("plan", null) ?: "none",
            expiresAt = prefs.getLong("expires_at", -1L).takeIf { it >= 0L },
            deviceLimit = prefs.getInt("device_limit", 1),
            registeredDeviceCount = prefs.getInt("registered_device_count", 0),
            checkedAt = checkedAt
        )
    }

    private fun getPreferences(): SharedPreferences = preferences.value

    private fun cacheStatus(status: LicenseStatus) {
        val prefs = getPreferences()
        // The expiry key is removed when absent so an older expiry is not read back later. The
        // monotonic stamp is stored beside the wall-clock time for elapsedMillisSince.
        val editor = prefs.edit()
            .putString("state", status.state.name)
            .putString("plan", status.planId)
            .apply { status.expiresAt?.let { putLong("expires_at", it) } ?: remove("expires_at") }
            .putInt("device_limit", status.deviceLimit)
            .putInt("registered_device_count", status.registeredDeviceCount)
            .putLong("checked_at", status.checkedAt)
            .putLong("checked_at_elapsed", SystemClock.elapsedRealtime())
        editor.apply()
    }

    /**
     * NONE and EXPIRED are excluded, so they are never downgraded by the age check.
     */
    private fun isLicensed(state: LicenseState): Boolean =
        state == LicenseState.FREE_PERIOD ||
                state == LicenseState.TRIAL ||
                state == LicenseState.ACTIVE

    // The monotonic clock restarts on a reboot, so the longer of it and the wall-clock time counts.
    private fun elapsedMillisSince(wallClockAt: Long, elapsedAt: Long): Long {
        val nowElapsed = SystemClock.elapsedRealtime()
        val wallClockElapsed = System.currentTimeMillis() - wallClockAt
        // Example: stored stamp 1,000, now 86,401,000 gives 86,400,000 ms even if the wall clock
        // shows only 10 ms, so the one-day cache test fails. After a reboot the current value is
        // below the stored one, and the wall clock is used instead.
        if (elapsedAt > 0L && nowElapsed >= elapsedAt) return maxOf(nowElapsed - elapsedAt, wallClockElapsed)
        // A wall clock set back before the stored time yields Long.MAX_VALUE, so the status counts
        // as stale.
        return if (wallClockElapsed < 0L) Long.MAX_VALUE else wallClockElapsed
    }

    /**
     * Any unrecognised server string maps to NONE.
     */
    private fun parseState(status: String): LicenseState = when (status) {
        "active" -> LicenseState.ACTIVE
        "trial" -> LicenseState.TRIAL
        "free_period" -> LicenseState.FREE_PERIOD
        "expired" -> LicenseState.EXPIRED
        else -> LicenseState.NONE
    }
}
