/*
 * Renders TopStatusStrip from a fixed MeasureUiState and checks both the strip and the RTK popup
 * it opens. The state pairs an RTK FIX with a network RTK connection in error, so the fix label
 * carries the not-ready suffix. Every outward action is a lambda that records a name, the RTK one
 * with its boolean, so the final list shows which taps reached the caller and in what order.
 * Clicking the project name, the fix label, the popup's switch and its open-settings entry walks
 * through the strip and popup. Opening settings leaves the popup closed.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.ui.semantics.Role
import app.survey.ConnectionState
import app.survey.DronePose
import app.survey.Flight
import app.survey.MeasurementProject
import app.survey.RtkMetadata
import app.survey.RtkTelemetry
import com.pririlin.survey.R
import com.pririlin.survey.feature.ScreenHarness
import com.pririlin.survey.model.GnssSignalLevel
import com.pririlin.survey.model.RtkFixStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopStatusStripTest {
    @Test
    fun stripShowsStatus_popupShowsRtkAndNtrip_andPassesActionsOut() {
        val state = MeasureUiState(
            project = MeasurementProject(3, "North field", 0, RtkMetadata("r", null, "WGS84"), activeFeatureId = null, isSaved = true),
            connectionState = DronePose.Connected("Mavic 3E", hasRtkModule = true),
            rtkTelemetry = RtkTelemetry(RtkFixStatus.FIX, satelliteCount = 31, rtkEnabled = true),
            networkRtkConnectionState = ConnectionState.Error("caster refused"),
            flightTelemetry = Flight(batteryLevel = 80, remoteSignal = 95, gnssSignalLevel = GnssSignalLevel.WEAK, satelliteCount = 18),
        )
        val calls = mutableListOf<String>()
        val screen = ScreenHarness {
            TopStatusStrip(state, { calls += "projects" }, { calls += "settings" }, { calls += "rtk $it" })
        }
        // Resources are looked up through the harness activity, so the expected texts match what
        // the screen renders.
        val s = { id: Int -> screen.activity.getString(id) }
        // A FIX without a connected caster is not ready yet.
        val fixLabel = "FIX" + s(R.string.notReadySuffix)
        listOf("Mavic 3E", fixLabel, "80%", "95%", "North field").forEach { assertTrue(it, screen.has(it)) }

        screen.click("North field")
        screen.click(fixLabel)
        // 31 is the RTK satellite count and 18 the aircraft GNSS count; the popup shows both,
        // along with the weak signal, the caster's error message and the module as on.
        listOf("31", "18", s(R.string.signalWeak), screen.activity.getString(R.string.ntripError, "caster refused"), s(R.string.on))
            .forEach { assertTrue(it, screen.has(it)) }
        // The switch reflects rtkEnabled = true, so toggling it passes false to the RTK callback.
        screen.click(Role.Switch)
        screen.click(s(R.string.openSettings))
        assertEquals(listOf("projects", "rtk false", "settings"), calls)
        // The RTK title is gone, so the popup closed after settings was opened.
        assertFalse(screen.has(s(R.string.rtkTitle)))
    }
}
