/*
 * Composes MeasureScreenLambda and MeasureScreenLambdaWithModifier directly with
 * constructor-captured arguments and checks that each click reaches the callback captured for it.
 * Every callback is made by call, which appends its name to the shared calls list, so the list's
 * order is the order of clicks that reached a callback. The action stack is clicked through add,
 * finish, undo and save, then its dropdown's new-area entry. The standalone dropdown is then
 * opened and its new-distance entry clicked. That last click is checked through the final recorded
 * name, because calls still holds the first part's names.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.survey.Feature
import com.pririlin.survey.R
import com.pririlin.survey.feature.ScreenHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Java restart lambdas compose the action stack and the dropdown again, each callback in its own slot. */
@RunWith(RobolectricTestRunner::class)
class RestartLambdasTest {
    private val context = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()
    private fun call(name: String): () -> Unit = { calls += name }

    @Test
    fun restartLambdasComposeWithTheCapturedArguments() {
        // Only add, finish, undo, save and area are clicked, so point and distance must stay out
        // of the recorded list.
        val stack = MeasureScreenLambda(emptyList<Feature>(), MeasureTarget.Point, Color.Red.value.toLong(), true, true, true, true,
            call("add"), call("point"), { _: Long -> }, call("distance"), call("area"), { _: Long -> }, call("finish"), call("undo"), call("save"),
            null, null, null, 0, 0, 0)
        val screen = ScreenHarness { stack.invoke(currentComposer, 1) }
        listOf(R.string.measure_add_point, R.string.measure_finish, R.string.measure_undo, R.string.measure_save).forEach { screen.click(context.getString(it)) }
        screen.click(context.getString(R.string.measurement_dropdown_expand))
        screen.click(context.getString(R.string.measurement_dropdown_new_area))
        // The exact order shows each button reached its own callback, not a neighbour's.
        assertEquals(listOf("add", "finish", "undo", "save", "area"), calls)

        val dropdown = MeasureScreenLambdaWithModifier(emptyList<Feature>(), MeasureTarget.Point, call("point"), { _: Long -> }, call("distance"),
            call("area"), { _: Long -> }, null, 0, 0)
        val menu = ScreenHarness { dropdown.invoke(currentComposer, 1) }
        menu.click(context.getString(R.string.measurement_dropdown_expand))
        menu.click(context.getString(R.string.measurement_dropdown_new_distance))
        assertEquals("distance", calls.last())
    }
}
