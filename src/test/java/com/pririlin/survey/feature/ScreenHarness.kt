package com.pririlin.survey.feature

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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import theme.SurveyTheme

/** Compose content on a ComponentActivity (or a started activity such as MainActivity), read and driven through its semantics tree and those of open dialogs. */
class ScreenHarness(val activity: ComponentActivity) {
    constructor(content: @Composable () -> Unit) : this(Robolectric.buildActivity(ComponentActivity::class.java).setup().get()) {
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

    private fun node(text: String) = nodes().lastOrNull { text in it.text() && SemanticsActions.OnClick in it.config }
        ?: error("no clickable \"$text\" in ${texts()}")

    fun click(text: String) { node(text).config[SemanticsActions.OnClick].action!!.invoke(); idle() }

    /** Types into the text field whose label contains the given text. */
    fun type(label: String, value: String) {
        val field = nodes().first { label in it.text() && SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)); idle()
    }
}
