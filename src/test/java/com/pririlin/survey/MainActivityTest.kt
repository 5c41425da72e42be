/*
 * Drives the whole app through ScreenHarness on a Robolectric screen of fixed size. An
 * AccountServer supplies the accounts, and its URL goes in through a system property. Where the UI
 * cannot act, the test reaches the project repository and session service straight from the
 * application's Dagger component. The first test signs in and walks the routes, checking each Back
 * step. The second checks that going over the device limit signs the user out while the limit
 * dialog remains.
 */
package com.pririlin.survey

import app.survey.RtkMetadata
import com.pririlin.survey.feature.ScreenHarness
import com.pririlin.survey.stub.AccountServer
import com.pririlin.survey.stub.AndroidKeyStoreStandIn
import com.pririlin.survey.stub.SimulatedAircraft
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The program from MainActivity: sign-in against the account stand-in, then every route with the host's back-stack rules and the unit system. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class MainActivityTest {
    private val server = AccountServer(0)
    /**
     * This is a getter, so each use reads the current test application's component; the cast
     * exposes its providers directly.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as PririlinSurveyApplication).generatedComponent() as DaggerAppComponent.AppComponentImpl

    @Before fun setUp() {
        AndroidKeyStoreStandIn.install()
        server.start()
        // The last argument acts as the device limit, since StartTest shows a limit of 0 as "0 of
        // 0 devices". The flag is true here, which lets sign-in pass the address confirmation
        // check.
        server.addAccount("ann@example.com", "secret", true, 2)
        // Set after start so that baseUrl is known, and before any harness launches the activity.
        System.setProperty("pririlin.supabase.url", server.baseUrl())
        SimulatedAircraft.current.connect()
    }

    @After fun tearDown() {
        server.stop()
        System.clearProperty("pririlin.supabase.url")
    }

    @Test fun signInThenEveryRouteWithItsBackStack() {
        val app = ScreenHarness(MainActivity::class.java, null)
        // Back goes through the activity's dispatcher, as the system button does, then idles so
        // navigation settles before the next check.
        fun back() { app.activity.onBackPressedDispatcher.onBackPressed(); app.idle() }
        fun shows(text: String) = app.waitUntil { app.has(text) }
        // The project name alone is not enough, because the list shows it too. The measure screen
        // is the one that has the name and lacks "Projects".
        fun measuring(project: String) = app.waitUntil { app.has(project) && !app.has("Projects") }
        fun listed(project: String) = app.waitUntil { app.has("Projects") && app.has(project) }

        shows("Email")
        app.type("Email", "ann@example.com")
        app.type("Password", "secret")
        app.click("Sign in")
        // A new account has not acknowledged the reminder: the graph starts at ntrip-reminder/{id}.
        shows("NTRIP corrections")
        app.click("Continue")
        measuring("Untitled project")
        // The licence is refused, so the screen is read-only: the test saves the draft itself to list it.
        runBlocking {
            val projects = graph.projectRepositoryProvider.get()
            projects.finalizeProject(projects.getCurrentProject()!!.id, "North field", RtkMetadata("D-RTK 3", null, "WGS84"))
        }
        measuring("North field")
        // measure → projects (the status strip's project capsule) → field/{id}; Back returns to the list.
        app.click("North field")
        listed("North field")
        app.click("North field")
        shows("Edit")
        // The new field shows an area of 0 in square metres, the METRIC default that
        // LocalUnitFormatter starts with.
        shows("0 m\u00B2")
        back()
        shows("Projects")
        // Edit opens measure/{id} above the list (popUpTo("projects"), not inclusive): Back shows the list again.
        app.click("North field")
        shows("Edit")
        app.click("Edit")
        measuring("North field")
        back()
        shows("Projects")
        // settings → settings/about, and back down to the list.
        app.click("Settings")
        shows("NTRIP caster")
        app.click("About")
        shows("Version 1.0.1")
        back()
        shows("NTRIP caster")
        // The unit chosen in settings reaches the other screens through the host's LocalUnitFormatter.
        app.click("Units")
        app.click("Imperial")
        back()
        listed("North field")
        app.click("North field")
        shows("0 ft\u00B2")
        back()
        shows("Projects")
        // Measure replaces the list (popUpTo("projects") inclusive); the reminder went when measuring began,
        // so Back reaches the first measure entry and then leaves the app.
        app.click("Measure")
        app.waitUntil { !app.has("Projects") }
        back()
        // The first Back only leaves the second measure entry, so the activity is still running.
        assertFalse(app.activity.isFinishing)
        measuring("North field")
        back()
        assertTrue(app.activity.isFinishing)
    }

    @Test fun overTheDeviceLimitTheUserIsSignedOutAndTheDialogStays() {
        server.addAccount("bob@example.com", "secret", true, 0)
        val app = ScreenHarness(MainActivity::class.java, null)
        // A null first session value means signed out.
        fun signedIn() = runBlocking { graph.sessionServiceProvider.get().observeSession().first() } != null
        app.waitUntil { app.has("Email") }
        app.type("Email", "bob@example.com")
        app.type("Password", "secret")
        app.click("Sign in")
        // The entry state follows the session back to the login screen, which keeps the dialog.
        app.waitUntil { !signedIn() && app.has("0 of 0 devices") && app.has("Email") }
        app.click("OK")
        // After OK only the dialog goes away: the login screen stays and no session comes back.
        app.waitUntil { !app.has("0 of 0 devices") && app.has("Email") && !signedIn() }
    }
}
