/*
 * Runs Compose content in a Robolectric activity and lets tests read and act on it by visible
 * text, content description or role. Every action ends in idle(), which flushes snapshot changes
 * and advances the paused main looper and choreographer in fixed steps, so composition and frames
 * run on the test thread. Nodes are gathered afresh on each call from every window's compose
 * roots, so open dialogs and popups are included and nothing is cached. AppWiring builds the app's
 * repositories and view models from their factories, over the test data layer and the simulated
 * aircraft.
 */
package com.pririlin.survey.feature

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.math.abs
import theme.SurveyTheme
import androidx.lifecycle.SavedStateHandle
import app.di.SupabaseClientFactory
import com.pririlin.survey.data.DataWiring
import com.pririlin.survey.data.repository.AuthRepositoryFactory
import com.pririlin.survey.data.repository.ExportRepositoryFactory
import com.pririlin.survey.data.repository.LicenseRepositoryFactory
import com.pririlin.survey.domain.usecase.ExportProjectUseCaseFactory
import com.pririlin.survey.domain.usecase.LogoutUseCaseFactory
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCaseFactory
import com.pririlin.survey.drone.dji.DjiDroneRepositoryFactory
import com.pririlin.survey.drone.dji.DjiRegistrationManagerFactory
import com.pririlin.survey.drone.dji.DjiSdkInstaller
import com.pririlin.survey.feature.measurements.FieldDetailViewModel_Factory
import com.pririlin.survey.feature.measurements.ProjectListViewModel_Factory
import com.pririlin.survey.feature.settings.SettingsViewModelFactory
import device.DeviceIdProvider
import exporter.FeatureExporter
import shapefile.ShapefileExporter
import com.pririlin.survey.stub.SimulatedAircraft

/**
 * Compose content on a ComponentActivity (or an activity that sets its own, such as MainActivity), read and driven
 * through its semantics tree and those of open dialogs.
 */
class ScreenHarness(activityClass: Class<out ComponentActivity>, content: (@Composable () -> Unit)?) {
    /**
     * Plain content on a bare ComponentActivity.
     */
    constructor(content: @Composable () -> Unit) : this(ComponentActivity::class.java, content)

    /**
     * setup() takes the activity through creation, start and resume before any content is set.
     */
    val activity: ComponentActivity = Robolectric.buildActivity(activityClass).setup().get()

    init {
        // Robolectric empties the looper and the choreographer between tests, but a frame or task that an earlier
        // test left pending (a popup still animating out) keeps Compose's dispatcher waiting for it: no screen
        // would update again in this JVM.
        listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).forEach { context ->
            val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
            // Both flags are private, so reflection clears them; with them false, the next
            // dispatch schedules a fresh frame or trampoline instead of waiting for one that will
            // never run.
            listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch").forEach {
                AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
        }
        // Frames only as the clock moves: a popup polls its position and an animation asks for a frame on every
        // frame, which would never let the looper go idle.
        ShadowChoreographer.setPaused(true)
        // With the choreographer paused, a frame runs for every 16 ms of looper clock; each idle()
        // advances 4 × 40 ms = 160 ms, about ten frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // A null content leaves whatever the activity set itself; any other content is wrapped in
        // the app theme.
        if (content != null) activity.setContent { SurveyTheme(content) }
        // The first composition is finished before the constructor returns.
        idle()
    }

    // State written outside composition (view callbacks) reaches the recomposer through the apply notifications;
    // the app's global sender may belong to an earlier test's looper.
    fun idle() = repeat(4) { Snapshot.sendApplyNotifications(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40)) }

    /** Idles until the condition holds; background work (Room, DataStore, I/O) runs on its own threads. */
    fun waitUntil(condition: () -> Boolean) {
        // At most 250 rounds, each idling the looper and then sleeping 20 ms of real time for
        // background threads. That is about 5 s of real waiting and 40 s of looper clock before it
        // fails, listing the texts on screen.
        repeat(250) { idle(); if (condition()) return; Thread.sleep(20) }
        error("condition not reached; screen shows ${texts()}")
    }

    /**
     * A compose root is returned without looking inside it; other view groups are searched child
     * by child.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(): List<SemanticsNode> {
        // Every window: the activity, open dialogs and popups (menus, the RTK popup).
        val wm = WindowManagerGlobal.getInstance()
        // Semantics are merged, so text inside a button is reported on the button node itself, and
        // a click by text finds the clickable node.
        return wm.viewRootNames.map { wm.getRootView(it) }.flatMap { composeRoots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    /**
     * Joins content description, text and editable text with spaces; a node with none of them
     * gives an empty string, which texts() drops.
     */
    private fun SemanticsNode.text(): String = listOfNotNull(
        config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        config.getOrNull(SemanticsProperties.EditableText)?.text,
    ).joinToString(" ")

    fun texts(): List<String> = nodes().map { it.text() }.filter { it.isNotBlank() }

    /**
     * A substring match, so text found inside a longer line also counts.
     */
    fun has(text: String) = texts().any { text in it }

    /** The last clickable node showing the text (dialogs come last), or the one level with the node showing [near]. */
    fun click(text: String, near: String? = null) {
        val all = nodes()
        // Only nodes with a click action qualify; a node that shows the text but cannot be clicked
        // is skipped.
        val candidates = all.filter { text in it.text() && SemanticsActions.OnClick in it.config }
        // With near, the reference is the vertical centre of the first node containing that text,
        // and the candidate closest in y wins; of two close icons, that picks the one on the
        // banner's own row.
        val y = near?.let { n -> all.first { n in it.text() }.boundsInRoot.center.y }
        val node = (if (y == null) candidates.lastOrNull() else candidates.minByOrNull { abs(it.boundsInRoot.center.y - y) })
            ?: error("no clickable \"$text\" in ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Clicks the n-th node of a role, for controls without text of their own (a Switch). */
    fun click(role: Role, index: Int = 0) {
        // Nodes of the role are matched in order across all windows; an index beyond the matches
        // throws.
        nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == role }[index].config[SemanticsActions.OnClick].action!!.invoke(); idle()
    }

    /** Types into the text field whose label contains the given text. */
    fun type(label: String, value: String) {
        // Takes the first node that contains the label and accepts text; SetText replaces the
        // field's whole content with the value.
        val field = nodes().first { label in it.text() && SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)); idle()
    }
}

/** The app's singletons and view models built through its own factories, as its component builds them. */
class AppWiring {
    /**
     * Each wiring gets a new database and settings.
     */
    val data = DataWiring()
    val context = data.context
    val aircraft = SimulatedAircraft.reset()
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The SDK is installed and the manager started before the repository is built; the aircraft is
     * not connected here, so each test connects it.
     */
    val drone = DjiDroneRepositoryFactory.newInstance(DjiRegistrationManagerFactory.newInstance(application).also { DjiSdkInstaller.install(application); it.start() })
    /**
     * The client is built only when auth or licence is first used, so screens that never touch
     * them never create it.
     */
    private val client by lazy { SupabaseClientFactory.provideSupabaseClient(context) }
    val auth by lazy { AuthRepositoryFactory.newInstance(client) }
    val licence by lazy { LicenseRepositoryFactory.newInstance(client, DeviceIdProvider(context), context) }
    val export = ExportRepositoryFactory.newInstance(context, data.dataStore, setOf(ShapefileExporter(), FeatureExporter()))
    /**
     * A getter, so each view model gets a new export use case over the same projects and export
     * repository.
     */
    private val exportProject get() = ExportProjectUseCaseFactory.newInstance(data.projects, export)

    /**
     * Each call builds a new view model; logout runs over the same auth and licence repositories.
     */
    fun settingsViewModel() = SettingsViewModelFactory.newInstance(drone, data.settings, auth, licence, LogoutUseCaseFactory.newInstance(auth, licence))
    /**
     * The project id reaches the view model through its saved state, under the key projectId.
     */
    fun fieldDetailViewModel(projectId: Long) =
        FieldDetailViewModel_Factory.newInstance(SavedStateHandle(mapOf("projectId" to projectId)), context, data.projects, export, exportProject)
    fun projectListViewModel() =
        ProjectListViewModel_Factory.newInstance(context, data.projects, export, exportProject, StartOrResumeDraftUseCaseFactory.newInstance(data.projects))
}
