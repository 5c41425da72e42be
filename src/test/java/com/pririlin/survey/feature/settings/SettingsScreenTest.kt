package com.pririlin.survey.feature.settings

import app.survey.ConnectionState
import com.pririlin.survey.feature.ScreenHarness
import com.pririlin.survey.model.UnitSystem
import com.pririlin.survey.stub.AccountServer
import com.pririlin.survey.stub.SimulatedAircraft
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1000dp")
class SettingsScreenTest {
    private val server = AccountServer(0)
    private lateinit var screen: ScreenHarness
    private lateinit var model: SettingsViewModel
    private var aboutOpened = false
    private val settings get() = runBlocking { screen.graph.measurementRepositoryProvider.get().observeMeasurements().first() }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("pririlin.supabase.url", server.baseUrl())
        server.addAccount("ann@example.com", "secret", true, 2)
        screen = ScreenHarness()
        model = screen.viewModel(SettingsViewModel::class.java)
        screen.show { SettingsScreen(onBack = {}, onOpenAbout = { aboutOpened = true }, viewModel = model) }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun ntripFieldsAreKeptAndConnectTheAircraftsNetworkRtk() {
        val aircraft = SimulatedAircraft.current
        screen.click("NTRIP caster")
        listOf("Host" to "caster.example", "Port" to "2102", "Mount point" to "RTCM3", "User" to "ann", "Password" to "pw").forEach { (field, text) -> screen.type(field, text) }
        assertTrue(screen.has("•")) // the password is masked until shown
        screen.click("Show password")
        assertTrue(screen.has("pw"))
        screen.click("Connect")
        screen.waitUntil { screen.has("Connected") }
        assertEquals(ConnectionState.Connected, model.ntripState.value)
        val sent = aircraft.networkSettings!!
        assertEquals(listOf("caster.example", 2102, "RTCM3", "ann", "pw"), listOf(sent.serverAddress, sent.port, sent.mountPoint, sent.userName, sent.password))
        screen.waitUntil { settings.ntripMountPoint == "RTCM3" }
        assertEquals(listOf("caster.example", 2102, "ann", "pw"), settings.run { listOf(ntripHost, ntripPort, ntripUsername, ntripPassword) })
        assertTrue(screen.has("caster.example:2102/RTCM3"))
    }

    @Test
    fun unitDialogSwitchesTheUnitSystem() {
        screen.click("Units")
        screen.click("Imperial")
        screen.waitUntil { settings.unitSystem == UnitSystem.IMPERIAL && screen.has("Imperial") }
    }

    @Test
    fun accountLicenceLogoutAndAbout() {
        val graph = screen.graph
        runBlocking { graph.sessionServiceProvider.get().login("ann@example.com", "secret") }
        screen.waitUntil { screen.has("ann@example.com") }
        val token = graph.supabaseClientProvider.get().auth.currentAccessTokenOrNull()!!
        screen.click("Log out")
        assertTrue(screen.has("You will have to sign in again."))
        screen.click("Log out")
        screen.waitUntil { screen.has("Not signed in") }
        assertEquals(401, status(token)) // the server revoked the session
        screen.click("About")
        assertTrue(aboutOpened)
    }

    private fun status(token: String) = (URL(server.baseUrl() + "/auth/v1/user").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Authorization", "Bearer $token") }.responseCode
}
