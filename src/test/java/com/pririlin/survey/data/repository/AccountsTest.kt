/*
 * Runs sign-in, device registration, licence checks and logout against an AccountServer that is
 * started before each test. The client's base URL comes from a system property. Every lazy member
 * depends on the client, so the property must be set before the first use. licence() builds a new
 * repository that can only know what was persisted, while the shared licence field also keeps its
 * in-memory state. seedCache writes the encrypted licence cache directly, so the expiry rules can
 * be tested against the wall clock and the monotonic clock.
 */
package com.pririlin.survey.data.repository

import android.os.SystemClock
import android.provider.Settings
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.di.SupabaseClientFactory
import app.survey.AuthResult
import com.pririlin.survey.domain.usecase.LoginUseCaseFactory
import com.pririlin.survey.domain.usecase.LogoutUseCaseFactory
import com.pririlin.survey.domain.usecase.RegistrationResult
import com.pririlin.survey.model.LicenseState
import com.pririlin.survey.stub.AccountServer
import com.pririlin.survey.stub.AndroidKeyStoreStandIn
import device.DeviceIdProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign-in, session, device registration and licence through the real supabase-kt client and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = AccountServer(0)
    private val day = 86_400_000L

    @Before fun setUp() {
        AndroidKeyStoreStandIn.install()
        server.start()
        // Bob's account is the one whose sign-in is later refused as unconfirmed.
        server.addAccount("ann@example.com", "secret", true, 1)
        server.addAccount("bob@example.com", "secret", false, 1)
        // This is set before the lazy client is first touched, so the client talks to this server.
        System.setProperty("pririlin.supabase.url", server.baseUrl())
    }

    @After fun tearDown() {
        server.stop()
        // The property is cleared so this server's URL does not leak into other tests in the same
        // process.
        System.clearProperty("pririlin.supabase.url")
    }

    /**
     * The client is lazy so that it is built after setUp has set the URL, once per test instance.
     */
    private val client by lazy { SupabaseClientFactory.provideSupabaseClient(context) }
    private val auth by lazy { AuthRepositoryFactory.newInstance(client) }
    /**
     * Each call builds a new repository. Comparing it with the shared licence field separates
     * persisted state from in-memory state.
     */
    private fun licence() = LicenseRepositoryFactory.newInstance(client, DeviceIdProvider(context), context)
    private val licence by lazy { licence() }
    private val login by lazy { LoginUseCaseFactory.newInstance(auth, licence) }

    private fun setDevice(id: String) = Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, id)

    /** Writes the licence cache the way the repository stores it. */
    private fun seedCache(state: LicenseState, checkedAgo: Long) {
        val key = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        // Only the wall-clock stamp is moved back by checkedAgo. The elapsed-realtime stamp is
        // always the current reading, so on the monotonic clock the cache always looks freshly
        // checked.
        EncryptedSharedPreferences.create(context, LicenseCacheKeys.CACHE_NAME, key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit()
            .putString(LicenseCacheKeys.STATE_KEY, state.name)
            .putLong(LicenseCacheKeys.CHECKED_AT_KEY, System.currentTimeMillis() - checkedAgo)
            .putLong(LicenseCacheKeys.CHECKED_AT_ELAPSED_KEY, SystemClock.elapsedRealtime())
            .commit()
    }

    @Test fun loginRegistersRefreshesAndLogoutReturnsToLogin() = runBlocking {
        setDevice("device-a")
        assertNull(auth.observeSession().first())
        // Login signs in and registers this device, so the server then holds this device's hash as
        // the account's only device.
        assertEquals(RegistrationResult.Success, login("ann@example.com", "secret"))
        assertEquals("ann@example.com", auth.observeSession().first()?.email)
        assertEquals(setOf(DeviceIdProvider(context).getDeviceHash()), server.registeredDevices("ann@example.com"))
        // The server refuses the licence: no active licence, checked now.
        val status = licence.observeSurveys().first()
        assertEquals(LicenseState.NONE, status.state)
        assertTrue(status.checkedAt > 0)

        // An ACTIVE cache is written just before logout. The NONE results afterwards show that
        // logout cleared it, both for the shared repository and for a new one that reads only
        // storage.
        seedCache(LicenseState.ACTIVE, 0)
        LogoutUseCaseFactory.newInstance(auth, licence)()
        assertNull(auth.observeSession().first())
        assertEquals(LicenseState.NONE, licence.observeSurveys().first().state)
        assertEquals(LicenseState.NONE, licence().observeSurveys().first().state)
    }

    @Test fun secondDeviceOverTheLimitIsRefused() = runBlocking {
        setDevice("device-a")
        assertEquals(RegistrationResult.Success, login("ann@example.com", "secret"))
        setDevice("device-b")
        // Changing ANDROID_ID changes the device hash, so this second login counts as a new device
        // and is refused.
        assertEquals(RegistrationResult.DeviceLimitExceeded(1, 1), login("ann@example.com", "secret"))
    }

    @Test fun signInErrors() = runBlocking {
        assertEquals(RegistrationResult.Failed(AuthResult.InvalidCredentials), login("ann@example.com", "wrong"))
        assertEquals(AuthResult.EmailNotConfirmed, auth.login("bob@example.com", "secret"))
        // With the server stopped, the connection fails and the result is NetworkError rather than
        // a failure carrying a message.
        server.stop()
        assertEquals(AuthResult.NetworkError, auth.login("ann@example.com", "secret"))
    }

    @Test fun otherSignInErrorCarriesItsMessage() = runBlocking {
        // Pointing the client below the server's root makes sign-in fail in a way that maps to
        // Failure, and its message must not be blank.
        System.setProperty("pririlin.supabase.url", server.baseUrl() + "/elsewhere")
        val result = auth.login("ann@example.com", "secret")
        assertTrue(result.toString(), result is AuthResult.Failure && result.message.isNotBlank())
    }

    @Test fun cachedLicenceIsServedForOneDay() = runBlocking {
        auth.login("ann@example.com", "secret")
        // A cache checked one minute less than a day ago is still served as ACTIVE. One minute
        // past a day it is no longer used, and the state becomes NONE.
        seedCache(LicenseState.ACTIVE, day - 60_000)
        assertEquals(LicenseState.ACTIVE, licence().getActiveSurvey()!!.state)
        seedCache(LicenseState.ACTIVE, day + 60_000)
        assertEquals(LicenseState.NONE, licence().getActiveSurvey()!!.state)
    }

    @Test fun usableLicenceExpiresAfterFourteenDaysWithoutCheck() = runBlocking {
        // The monotonic clock reads "just checked" (as after a reboot); the wall clock says 15 days.
        seedCache(LicenseState.ACTIVE, 15 * day)
        // No login happens here, yet the seeded cache alone yields EXPIRED. The wall-clock age of
        // 15 days therefore outweighs the fresh monotonic stamp.
        assertEquals(LicenseState.EXPIRED, licence().observeSurveys().first().state)
    }
}
