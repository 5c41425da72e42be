/*
 * Renders PrecisionScope under Robolectric and moves a stakeout target closer to check what the
 * scope shows at each range. The guidance and the look-down hint live in Compose state, so
 * changing them and idling the screen recomposes the scope; texts() then lists what is drawn. At
 * 12 m the distance is shown and at 1 m nothing is. At 5 cm the centre control can be tapped to
 * request nadir, and with the hint on only the hint text shows.
 */
package com.pririlin.survey.feature.measure

import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import app.survey.GeoPoint
import com.pririlin.survey.R
import com.pririlin.survey.common.geo.StakeoutGuidance
import com.pririlin.survey.feature.ScreenHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrecisionScopeTest {
    private val here = GeoPoint(47.0, 8.0, null, null)
    /**
     * Guidance from here at heading 0 to a point the given metres due north; meters / 111_195 is
     * the latitude offset, so 12 m adds about 0.000108°.
     */
    private fun northOf(meters: Double) =
        StakeoutGuidance.create(here, 0.0, GeoPoint(47.0 + meters / 111_195.0, 8.0, null, null))

    @Test
    fun zonesShowDistance_nothing_thenTappableCentreOrHint() {
        val guidance = mutableStateOf(northOf(12.0))
        val hint = mutableStateOf(false)
        var nadirRequests = 0
        // With animations off the scope's pulsing stays still and the looper can go idle.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val screen = ScreenHarness { PrecisionScope(guidance.value, hint.value, onRequestNadir = { nadirRequests++ }) }
        val atCentre = screen.activity.getString(R.string.measure_at_centre)
        assertEquals(listOf("12.0 m"), screen.texts())

        guidance.value = northOf(1.0)
        screen.idle()
        // At 1 m the scope is in the range that draws no text at all.
        assertEquals(emptyList<String>(), screen.texts())

        guidance.value = northOf(0.05)
        screen.idle()
        screen.click(atCentre)
        // Tapping the centre label calls onRequestNadir exactly once.
        assertEquals(1, nadirRequests)

        hint.value = true
        screen.idle()
        assertEquals(listOf(screen.activity.getString(R.string.measure_look_down_hint)), screen.texts())
    }
}
