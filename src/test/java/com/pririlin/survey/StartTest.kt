/*
 * Tests the app's start-up pieces one by one against an AccountServer holding two accounts. It
 * checks that the Application starts the drone SDK with the graph's singletons and that Hilt view
 * models share one graph. It also checks how the entry state follows the session and the reminder
 * setting, and what the login and NTRIP reminder screens show and store. View models come from
 * Hilt's factory on throwaway activities, and screens are set as content on bare ComponentActivity
 * instances. The private helpers below find and act on Compose semantics nodes directly, idling
 * the main looper after each action.
 */
package com.pririlin.survey

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.survey.AuthResult
import com.cySdkyc.clx.Helper
import com.pririlin.survey.feature.auth.LoginScreen
import com.pririlin.survey.feature.auth.LoginViewModel
import com.pririlin.survey.feature.measure.MeasureViewModel
import com.pririlin.survey.feature.measure.NtripReminderScreen
import com.pririlin.survey.feature.measure.NtripReminderViewModel
import com.pririlin.survey.feature.measurements.FieldDetailViewModel
import com.pririlin.survey.feature.measurements.ProjectListViewModel
import com.pririlin.survey.feature.settings.SettingsViewModel
import com.pririlin.survey.navigation.AppEntryState
import com.pririlin.survey.navigation.AppEntryViewModel
import com.pririlin.survey.stub.AccountServer
import com.pririlin.survey.stub.AndroidKeyStoreStandIn
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dji.v5.manager.SDKManager
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = AccountServer(0)
    private val app get() = RuntimeEnvironment.getApplication() as PririlinSurveyApplication
    /**
     * The cast lets tests take singletons and repositories from the graph's providers and compare
     * them with what the app holds.
     */
    private val graph get() = app.generatedComponent() as DaggerAppComponent.AppComponentImpl

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        server.start()
        System.setProperty("pririlin.supabase.url", server.baseUrl())
        // The first account passes sign-in with a device limit of 1. The second has the flag false
        // and is refused with the unconfirmed-address message.
        server.addAccount("ann@example.com", "secret", true, 1)
        server.addAccount("new@example.com", "secret", false, 1)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun applicationStartsTheDroneSdkWithInjectedSingletons() {
        assertTrue(Helper.installed)
        // assertSame shows the Application holds the very instances the graph provides.
        assertSame(graph.droneSdkLifecycleProvider.get(), app.droneSdkLifecycle)
        assertSame(graph.droneControllerProvider.get(), app.droneRepository)
        // Started: the SDK was initialised and the app registered.
        assertTrue(SDKManager.getInstance().isRegistered)
    }

    @Test
    fun viewModelsComeFromOneGraph() {
        // Within one provider a view model is created only once. A second call builds a new
        // activity with its own store, so it yields a different instance.
        val first = viewModels()
        val reminder = first[NtripReminderViewModel::class.java]
        assertSame(reminder, first[NtripReminderViewModel::class.java])
        assertNotSame(reminder, viewModels()[NtripReminderViewModel::class.java])
        // Asking for each remaining type checks that the graph can construct every one of these
        // view models.
        listOf(AppEntryViewModel::class.java, LoginViewModel::class.java, MeasureViewModel::class.java, FieldDetailViewModel::class.java,
            ProjectListViewModel::class.java, SettingsViewModel::class.java).forEach { first[it] }
        // The reminder's acknowledgement lands in the settings every other view model reads.
        var done = false
        reminder.confirmOrContinue(true) { done = true }
        waitFor { done }
        assertTrue(runBlocking { graph.measurementRepositoryProvider.get().observeSettings().first() }.reminderAcknowledged)
    }

    @Test
    fun entryStateFollowsTheSessionAndTheReminderSetting() {
        val models = viewModels()
        val entry = models[AppEntryViewModel::class.java]
        waitFor { entry.uiState.value == AppEntryState.Login }
        val login = models[LoginViewModel::class.java]
        signIn(login)
        // The first sign-in lands on the reminder with the draft project's id and registers this
        // device on the server.
        waitFor { entry.uiState.value is AppEntryState.NtripReminder }
        val projectId = (entry.uiState.value as AppEntryState.NtripReminder).projectId
        assertEquals(1, server.registeredDevices("ann@example.com").size)
        entry.onResume()
        // With "don't show again" stored, the next sign-in goes straight to the same draft.
        var done = false
        models[NtripReminderViewModel::class.java].confirmOrContinue(true) { done = true }
        waitFor { done }
        // The stored acknowledgement outlives logout, so the second sign-in skips the reminder.
        runBlocking { graph.logoutUseCaseProvider.get().invoke() }
        waitFor { entry.uiState.value == AppEntryState.Login }
        signIn(login)
        waitFor { entry.uiState.value is AppEntryState.Survey }
        // The same projectId shows the earlier draft is reused rather than a new one created.
        assertEquals(AppEntryState.Survey(projectId), entry.uiState.value)
    }

    @Test
    fun loginScreenShowsErrorsAndTheDeviceLimit() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val model = viewModels()[LoginViewModel::class.java]
        var loggedIn = false
        activity.setContent { LoginScreen(onLogin = { loggedIn = true }, viewModel = model) }
        // Fills both fields through their SetText actions and presses the clickable "Sign in"
        // node. It then waits for signing in to finish and, when expected is given, requires that
        // text on screen.
        fun attempt(email: String, password: String, expected: String?) {
            activity.node("Email").setText(email)
            activity.node("Password").setText(password)
            activity.node("Sign in", click = true).click()
            waitFor { !model.uiState.value.isSigningIn }
            if (expected != null) activity.node(expected)
        }
        attempt("ann@example.com", "wrong", "Wrong email or password.")
        attempt("new@example.com", "secret", "Confirm your email address first.")
        // Re-adding the account with a limit of 0 makes the next sign-in hit the device limit.
        server.addAccount("ann@example.com", "secret", true, 0)
        attempt("ann@example.com", "secret", null)
        // The limit dialog has its own window, so its decor view is searched instead of the
        // activity's.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        dialog.node("0 of 0 devices are registered to this account. You will be signed out.")
        dialog.node("OK").click()
        waitFor { model.uiState.value.deviceLimit == null }
        assertEquals(null, runBlocking { graph.sessionServiceProvider.get().observeSession().first() })
        // With the server stopped, the sign-in cannot reach it and ends in NetworkError.
        server.stop()
        attempt("ann@example.com", "secret", "No connection to the server.")
        assertEquals(AuthResult.NetworkError, model.uiState.value.error)
        // onLogin never ran in any attempt, including the one that hit the device limit.
        assertTrue(!loggedIn)
    }

    @Test
    fun reminderScreenStoresDontShowAgain() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var continued = false
        activity.setContent { NtripReminderScreen(onContinue = { continued = true }, viewModel = viewModels()[NtripReminderViewModel::class.java]) }
        activity.node("Don't show again").click()
        activity.node("Continue").click()
        waitFor { continued }
        assertTrue(runBlocking { graph.measurementRepositoryProvider.get().observeSettings().first() }.reminderAcknowledged)
    }

    private fun signIn(login: LoginViewModel) {
        login.onEmailChange("ann@example.com")
        login.onPasswordChange("secret")
        login.signIn {}
    }

    /** View models through Hilt's activity path: the retained and activity components of this graph. */
    private fun viewModels(): ViewModelProvider {
        // Robolectric hands this intent to the activity, so a view model that reads a projectId
        // argument finds the value 1.
        val intent = Intent().putExtra("projectId", 1L)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        // The activity's Hilt component supplies the view model keys and the view model component
        // builder. HiltViewModelFactory uses them for Hilt view models and falls back to the
        // activity's default factory for the others.
        val component = ActivityComponentManager(activity).generatedComponent() as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
        return ViewModelProvider(activity, HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory, component.viewModelComponentBuilder))
    }

    private fun waitFor(condition: () -> Boolean) {
        // Gives up after 10 seconds with IllegalStateException "timed out". Each round runs 20 ms
        // of main-looper work, then sleeps so background threads can make progress.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}

// Compose without ui-test: the semantics tree of the window's compose root.
private fun View.root(): ViewRootForTest? = this as? ViewRootForTest
    ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).root() } }

/**
 * A pre-order walk, so a node comes before all its descendants and the first match in tree order
 * wins.
 */
private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
private fun View.nodes(): List<SemanticsNode> = root()!!.semanticsOwner.rootSemanticsNode.all()
private fun ComponentActivity.nodes() = window.decorView.nodes()
private fun ComponentActivity.node(text: String, click: Boolean = false) = window.decorView.node(text, click)
/**
 * Several text entries are joined with ", ", and a node without text gives null.
 */
private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

private fun View.node(text: String, click: Boolean = false): SemanticsNode {
    // Idling first lets pending recompositions run, so the search sees the latest UI.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    val all = nodes()
    // With click set, only nodes carrying an OnClick action match, which skips a label with the
    // same text. On failure the error lists every visible text.
    return all.firstOrNull { it.text() == text && (!click || SemanticsActions.OnClick in it.config) }
        ?: error("no \"$text\" in ${all.mapNotNull { it.text() }}")
}

private fun SemanticsNode.click() {
    // Throws when the node has no OnClick action. The looper is idled afterwards so the click's
    // effects are composed before the next lookup.
    config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

private fun SemanticsNode.setText(value: String) {
    // Replaces the field's whole text in one action, then idles the same way click does.
    config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}
