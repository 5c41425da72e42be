/*
 * Drives the settings screen in a Robolectric harness against a local account server and the app's
 * wiring, covering NTRIP, units, account, logout and About. setUp starts the server, points the
 * Supabase URL property at it and adds an account before AppWiring and the view model are built.
 * tearDown stops the server and closes the database. The settings property blocks for the first
 * value of the stored settings flow each time it is read, so waitUntil can poll it.
 */
package com.pririlin.survey.feature.settings

import app.survey.ConnectionState
import com.pririlin.survey.feature.AppWiring
import com.pririlin.survey.feature.ScreenHarness
import com.pririlin.survey.model.UnitSystem
import com.pririlin.survey.stub.AccountServer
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
    private lateinit var app: AppWiring
    private lateinit var screen: ScreenHarness
    private lateinit var model: SettingsViewModel
    private var aboutOpened = false
    private val settings get() = runBlocking { app.data.settings.observeSettings().first() }

    @Before
    fun setUp() {
        server.start()
        // The property is set before AppWiring is created below.
        System.setProperty("pririlin.supabase.url", server.baseUrl())
        server.addAccount("ann@example.com", "secret", true, 2)
        app = AppWiring()
        model = app.settingsViewModel()
        screen = ScreenHarness { SettingsScreen(onBack = {}, onOpenAbout = { aboutOpened = true }, viewModel = model) }
    }

    @After
    fun tearDown() {
        server.stop()
        app.data.db.close()
    }

    @Test
    fun ntripFieldsAreKeptAndConnectTheAircraftsNetworkRtk() {
        // Connect has to reach the aircraft, and the simulated aircraft fails every command while
        // it is disconnected.
        val aircraft = app.aircraft.apply { connect() }
        screen.click("NTRIP caster")
        listOf("Host" to "caster.example", "Port" to "2102", "Mount point" to "RTCM3", "User" to "ann", "Password" to "pw").forEach { (field, text) -> screen.type(field, text) }
        assertTrue(screen.has("•")) // the password is masked until shown
        screen.click("Show password")
        assertTrue(screen.has("pw"))
        screen.click("Connect")
        screen.waitUntil { screen.has("Connected") }
        assertEquals(ConnectionState.Connected, model.ntripState.value)
        // The settings the Connect click sent to the aircraft's network RTK service; the port
        // arrives as an Int.
        val sent = aircraft.networkSettings!!
        assertEquals(listOf("caster.example", 2102, "RTCM3", "ann", "pw"), listOf(sent.serverAddress, sent.port, sent.mountPoint, sent.userName, sent.password))
        // The stored settings may lag behind the screen, so the test waits for the mount point
        // before it reads the other fields.
        screen.waitUntil { settings.ntripMountPoint == "RTCM3" }
        assertEquals(listOf("caster.example", 2102, "ann", "pw"), settings.run { listOf(ntripHost, ntripPort, ntripUsername, ntripPassword) })
        // The summary row shows the connection as host:port/mount point.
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
        runBlocking { app.auth.login("ann@example.com", "secret"); app.licence.refreshSurveys() }
        screen.waitUntil { screen.has("ann@example.com") && screen.has("No licence · 0 of 1 devices") }
        // The first Log out click opens a confirmation with this warning; the second Log out click
        // confirms it.
        screen.click("Log out")
        assertTrue(screen.has("You will have to sign in again."))
        screen.click("Log out")
        screen.waitUntil { screen.has("Not signed in") }
        screen.click("About")
        assertTrue(aboutOpened)
    }

    @Test
    fun logoutErrorIsShownAndTheAccountStays() {
        runBlocking { app.auth.login("ann@example.com", "secret") }
        screen.waitUntil { screen.has("ann@example.com") }
        // With the server stopped the logout request fails, so the error shows and the signed-in
        // email stays on screen.
        server.stop()
        screen.click("Log out")
        screen.click("Log out")
        screen.waitUntil { screen.has("Logout failed:") }
        assertTrue(screen.has("ann@example.com"))
    }
}
