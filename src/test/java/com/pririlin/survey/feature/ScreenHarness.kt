package com.pririlin.survey.feature

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pririlin.survey.DaggerAppComponent
import com.pririlin.survey.PririlinSurveyApplication
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.abs
import theme.SurveyTheme

/**
 * Compose content on a ComponentActivity, read and driven through its semantics tree and those of
 * open dialogs; view models come through Hilt's activity path, with the intent's extras as arguments.
 */
class ScreenHarness(intent: Intent = Intent()) {
    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
    val graph get() = (activity.application as PririlinSurveyApplication).generatedComponent() as DaggerAppComponent.AppComponentImpl

    fun <T : ViewModel> viewModel(type: Class<T>): T {
        val component = ActivityComponentManager(activity).generatedComponent() as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
        return ViewModelProvider(activity, HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory, component.viewModelComponentBuilder))[type]
    }

    fun show(content: @Composable () -> Unit) = apply {
        activity.setContent { SurveyTheme(content) }
        idle()
    }

    fun idle() = repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40)) }

    /** Idles until the condition holds; background work (Room, DataStore, I/O) runs on its own threads. */
    fun waitUntil(condition: () -> Boolean) {
        repeat(250) { idle(); if (condition()) return; Thread.sleep(20) }
        error("condition not reached; screen shows ${texts()}")
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(): List<SemanticsNode> {
        val windows = listOf(activity.window) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!! }
        return windows.flatMap { composeRoots(it.decorView) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun SemanticsNode.text(): String = listOfNotNull(
        config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        config.getOrNull(SemanticsProperties.EditableText)?.text,
    ).joinToString(" ")

    fun texts(): List<String> = nodes().map { it.text() }.filter { it.isNotBlank() }

    fun has(text: String) = texts().any { text in it }

    /** The last clickable node showing the text (dialogs come last), or the one level with the node showing [near]. */
    fun click(text: String, near: String? = null) {
        val all = nodes()
        val candidates = all.filter { text in it.text() && SemanticsActions.OnClick in it.config }
        val y = near?.let { n -> all.first { n in it.text() }.boundsInRoot.center.y }
        val node = (if (y == null) candidates.lastOrNull() else candidates.minByOrNull { abs(it.boundsInRoot.center.y - y) })
            ?: error("no clickable \"$text\" in ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types into the text field whose label contains the given text. */
    fun type(label: String, value: String) {
        val field = nodes().first { label in it.text() && SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)); idle()
    }
}
