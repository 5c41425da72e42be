/*
 * Runs the measure screen in the harness, over a view model built by newMeasureViewModel with the
 * licence fed from a state flow and the aircraft simulated. It checks what the screen shows as
 * registration, connection, pose, RTK fix and licence change. Tests move the aircraft or change
 * the licence and then wait until the expected text appears, because view model and background
 * work finish off the test thread. A few steps call the view model directly and then read both its
 * state and the screen.
 */
package com.pririlin.survey.feature.measure

import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import app.survey.GnssState
import app.survey.MeasurementType
import com.pririlin.survey.R
import com.pririlin.survey.domain.usecase.BlockReason
import com.pririlin.survey.feature.ScreenHarness
import com.pririlin.survey.model.LicenseState
import com.pririlin.survey.stub.SimulatedAircraft
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The measure screen over the view model as the app builds it and the simulated aircraft. */
@RunWith(RobolectricTestRunner::class)
class MeasureScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val aircraft = SimulatedAircraft.reset()
    /**
     * Formats a string resource with the given arguments, so expectations match the screen's text
     * in the test locale.
     */
    private fun s(id: Int, vararg args: Any) = context.getString(id, *args)

    /**
     * Depth-first search of the view tree that returns the first TextureView found.
     */
    private fun textureIn(v: View): TextureView? = v as? TextureView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textureIn(g.getChildAt(it)) } }

    /**
     * Only the licence state varies between tests; the other fields stay fixed.
     */
    private fun licence(state: LicenseState) = GnssState(state, "plan", null, 2, 1, 0L)

    /** The aircraft at the origin with an RTK fix. */
    private fun fixAtOrigin() {
        val at = LocationCoordinate3D(47.0, 8.0, 30.0)
        // A FIXED_POINT solution with horizontal accuracy 0.01, so marking is allowed without the
        // low-accuracy warning.
        aircraft.update { location = at; rtkLocation = at; rtkSolution = RTKPositioningSolution.FIXED_POINT; rtkStd = Triple(0.01, 0.01, 0.02) }
    }

    /** The screen over a fresh view model, the aircraft connected with a fix at the origin. */
    private fun connectedScreen(licence: MutableStateFlow<GnssState>): Pair<MeasureViewModel, ScreenHarness> {
        // The screen is composed before the fix and the connection, so it starts unconnected and
        // follows the aircraft from there.
        val vm = newMeasureViewModel(context, LicenceSeed(licence))
        val screen = ScreenHarness { MeasureScreen(viewModel = vm) }
        fixAtOrigin()
        aircraft.connect()
        return vm to screen
    }

    @Test
    fun fullScreenUntilConnected_thenLiveViewAndCaptureGate() {
        aircraft.registrationHeld = true
        val vm = newMeasureViewModel(context, LicenceSeed(MutableStateFlow(licence(LicenseState.ACTIVE))))
        val screen = ScreenHarness { MeasureScreen(viewModel = vm) }
        // Until connected the screen shows only a status message: the syncing one while
        // registration is held, and the idle one once it is released with no aircraft.
        screen.waitUntil { screen.texts() == listOf(s(R.string.measure_syncing_message)) }
        aircraft.releaseRegistration()
        screen.waitUntil { screen.texts() == listOf(s(R.string.measure_idle_message)) }

        // Connected, camera forward: the live view and the blocked reason; tapping it turns the gimbal down.
        fixAtOrigin()
        aircraft.connect()
        val notNadir = BlockReason.NOT_NADIR.textFor(context)
        screen.waitUntil { screen.has(notNadir) }
        // The texture's availability callback is fired by hand, and the view model then attaches
        // the surface to the aircraft at 640 × 480.
        textureIn(screen.activity.window.decorView)!!.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 480)
        assertEquals(listOf(640 to 480), aircraft.surfaces.values.toList())
        // No reticle is shown while the forward camera blocks marking.
        assertFalse(screen.has(s(R.string.capture_reticle)))
        screen.click(notNadir)
        screen.waitUntil { screen.has(s(R.string.capture_reticle)) && !screen.has(notNadir) }
        // Clicking the blocked reason turned the gimbal to -90, which cleared the block and
        // brought up the reticle.
        assertEquals(-90.0, aircraft.gimbalPitch, 0.0)
        assertFalse(screen.has(s(R.string.measure_ready_warning)))

        // A float fix still allows marking, with the low-accuracy warning.
        aircraft.update { rtkSolution = RTKPositioningSolution.FLOAT }
        // A float fix brings the low-accuracy warning but keeps the reticle, just as
        // checkCanMarkPoint allows a FLOAT fix with the warning.
        screen.waitUntil { screen.has(s(R.string.measure_ready_warning)) && screen.has(s(R.string.capture_reticle)) }
    }

    @Test
    fun alertBannersFlightInfoPanelAndStatusMessages() {
        val licence = MutableStateFlow(licence(LicenseState.ACTIVE))
        val (vm, screen) = connectedScreen(licence)
        val nadir = s(R.string.measure_nadir_alert)
        val record = s(R.string.measure_record_button_alert)
        val account = s(R.string.measure_account_alert)
        val close = s(R.string.closeContentDescription)
        // Altitude from the aircraft; nothing selected, so no distance to a last point.
        screen.waitUntil { screen.has(s(R.string.flight_altitude, "30.0 m")) && screen.has(s(R.string.flight_last_point, "--")) }
        // With an active licence the account banner is hidden, while the nadir and record banners
        // show from the start.
        assertTrue(screen.has(nadir) && screen.has(record) && !screen.has(account))

        // The nadir banner's text turns the camera down; each close icon dismisses its own banner.
        screen.click(nadir)
        screen.waitUntil { aircraft.gimbalPitch == -90.0 && vm.uiState.value.isNearNadir }
        // Two close icons are on screen; near picks the one on the record banner's row.
        screen.click(close, near = record)
        screen.waitUntil { !screen.has(record) && screen.has(nadir) }
        screen.click(close, near = nadir)
        screen.waitUntil { !screen.has(nadir) }

        // A distance with one vertex: the panel shows how far the aircraft has flown from it.
        vm.onNewDistance()
        screen.waitUntil { vm.uiState.value.selectedFeature?.type is MeasurementType.Distance }
        vm.onAddPoint()
        screen.waitUntil { vm.uiState.value.selectedFeature?.points?.size == 1 }
        // At latitude 47, 10 / 75,900 degrees of longitude is the 10 m east that the panel then
        // reports.
        val east = LocationCoordinate3D(47.0, 8.0 + 10.0 / 75_900.0, 30.0)
        aircraft.update { location = east; rtkLocation = east }
        screen.waitUntil { screen.has(s(R.string.flight_last_point, "10.0 m")) }
        // The second vertex there: the action stack shows the selected distance's length.
        vm.onAddPoint()
        // The second vertex at the aircraft's position makes the last-point distance 0.0 m and the
        // distance's length 10.0 m.
        screen.waitUntil { screen.has(": 10.0 m") && screen.has(s(R.string.flight_last_point, "0.0 m")) }

        // Without an active licence the account banner shows; its text opens the account page.
        licence.value = licence(LicenseState.EXPIRED)
        screen.waitUntil { screen.has(account) }
        screen.click(account)
        // The account banner's text starts an ACTION_VIEW intent for ACCOUNT_URL.
        val opened = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(ACCOUNT_URL, opened.dataString)
        // A refused action's status message shows on the screen.
        vm.onAddPoint()
        // With the licence expired the add is refused, and the read-only status message appears.
        screen.waitUntil { screen.has(s(R.string.projectReadOnly)) }
    }

    @Test
    fun goToPointDialogStartsGuidanceAndThePanelStopsIt() {
        val (vm, screen) = connectedScreen(MutableStateFlow(licence(LicenseState.ACTIVE)))
        screen.waitUntil { screen.has(s(R.string.go_to_point)) }
        screen.click(s(R.string.go_to_point))
        // A position typed as "latitude, longitude", 20 m east: the panel shows its distance and bearing.
        screen.type(s(R.string.go_to_point_coordinates), "47.0, ${8.0 + 20.0 / 75_900.0}")
        screen.click(s(R.string.go_to_point_confirm))
        screen.waitUntil { screen.has("20.0 m") && screen.has(s(R.string.guidance_bearing, 90.0)) }
        // Clearing removes the clear control and sets the view model's guidance target back to
        // null.
        screen.click(s(R.string.guidance_clear))
        screen.waitUntil { !screen.has(s(R.string.guidance_clear)) && vm.uiState.value.guidanceTarget == null }
    }
}
