/*
 * Drives the measure view model end to end under Robolectric. setUp writes an active licence into
 * the encrypted cache, builds the repository and the view model through newMeasureViewModel, and
 * subscribes to the view model's state and events. It then connects the simulated aircraft and
 * holds it at the origin with an RTK fix and the camera down. Each test calls view model handlers,
 * then either waits on uiState with await or reads the event that act returns. moveTo and the
 * aircraft's update block are the only ways position, gimbal and the record button change. Every
 * test relies on setUp leaving a loaded draft whose start check is Allowed.
 */
package com.pririlin.survey.feature.measure

import android.os.Looper
import android.os.SystemClock
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.di.SupabaseClientFactory
import com.pririlin.survey.data.repository.LicenseCacheKeys
import com.pririlin.survey.data.repository.LicenseRepositoryFactory
import com.pririlin.survey.data.repository.LicenseRepositoryImpl
import com.pririlin.survey.stub.AndroidKeyStoreStandIn
import device.DeviceIdProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import app.survey.GeoPoint
import app.survey.MeasurementType
import com.pririlin.survey.R
import com.pririlin.survey.domain.usecase.BlockReason
import com.pririlin.survey.feature.ScreenHarness
import com.pririlin.survey.model.LicenseState
import com.pririlin.survey.stub.SimulatedAircraft
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The measure view model built from the app's factories, Room, DataStore and the simulated aircraft. */
@RunWith(RobolectricTestRunner::class)
class MeasureViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val aircraft = SimulatedAircraft.reset()
    private lateinit var licence: LicenseRepositoryImpl
    /**
     * Every event the view model emits after setUp, in order; act and the remote-button check read
     * the newly appended tail.
     */
    private val events = mutableListOf<MeasureEvent>()
    private lateinit var vm: MeasureViewModel
    /**
     * Read fresh on each access, so await conditions see the latest uiState value; projectId
     * throws if no project is loaded.
     */
    private val state get() = vm.uiState.value
    private val projectId get() = state.project!!.id

    @Before
    fun setUp() {
        // Installed before anything touches MasterKey, which seedActiveLicence builds first thing.
        AndroidKeyStoreStandIn.install()
        // Written before the repository and view model are built, so the cached ACTIVE state is
        // already present when they are created.
        seedActiveLicence()
        licence = LicenseRepositoryFactory.newInstance(SupabaseClientFactory.provideSupabaseClient(context), DeviceIdProvider(context), context)
        vm = newMeasureViewModel(context, licence)
        // Both collectors run in viewModelScope for the whole test: the first keeps uiState
        // subscribed, the second appends every event to events.
        vm.viewModelScope.launch { vm.uiState.collect {} }
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        // Connected only after the collectors are running, then moved to the origin so position
        // telemetry exists before the gate check below.
        aircraft.connect()
        moveTo(0.0)
        // Setup finishes only once the draft project is loaded and the start check reports
        // Allowed; otherwise await fails after 5 s.
        await { state.project != null && state.gateState is com.pririlin.survey.domain.usecase.StartCheckResult.Allowed }
    }

    /** The licence server stand-in never grants a licence: the test writes an active one into the repository's cache. */
    private fun seedActiveLicence() {
        // An AES256_GCM master key with SIV key and GCM value schemes; commit is synchronous, so
        // the values are stored before setUp continues.
        val key = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        EncryptedSharedPreferences.create(context, LicenseCacheKeys.CACHE_NAME, key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit()
            .putString(LicenseCacheKeys.STATE_KEY, LicenseState.ACTIVE.name)
            .putLong(LicenseCacheKeys.CHECKED_AT_KEY, System.currentTimeMillis())
            .putLong(LicenseCacheKeys.CHECKED_AT_ELAPSED_KEY, SystemClock.elapsedRealtime())
            .commit()
    }

    /** Puts the aircraft with an RTK fix at [east] metres east of the origin, camera down. */
    private fun moveTo(east: Double, north: Double = 0.0) {
        // The offsets are added to 47° N, 8° E: east / 75_900 is the longitude change and north /
        // 111_320 the latitude change, so moveTo(5.0) gives a longitude of about 8.0000659.
        val at = LocationCoordinate3D(47.0 + north / 111_320.0, 8.0 + east / 75_900.0, 30.0)
        // The plain and RTK locations are the same point, with a fixed RTK solution, a 1–2 cm
        // standard deviation and the gimbal at -90°.
        aircraft.update {
            location = at; rtkLocation = at; gimbalPitch = -90.0
            rtkSolution = RTKPositioningSolution.FIXED_POINT; rtkStd = Triple(0.01, 0.01, 0.02)
        }
        // Returns only once the view model's RTK position shows the new longitude and a flight
        // position is set, so a following onAddPoint sees this position.
        await { state.rtkTelemetry.position?.longitude == at.longitude && state.flightTelemetry.position != null }
    }

    /**
     * Polls in a loop: it idles the main looper so posted work runs, checks the condition, and
     * sleeps 10 ms. After 5 s of wall time it fails with the current state and events.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out; state=$state events=$events" }
            Thread.sleep(10)
        }
    }

    /**
     * Returns the last event the action produced, not the first, or null when it produced none;
     * callers compare it with the expected event.
     */
    private fun act(action: () -> Unit): MeasureEvent? {
        val before = events.size
        action()
        // Each action ends in an event or a state change; wait for the repository's work to settle.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return events.drop(before).lastOrNull()
    }

    /**
     * Builds the StatusEvent expected for a string resource, formatted with args the same way the
     * view model formats it.
     */
    private fun message(id: Int, vararg args: Any?) = MeasureEvent.StatusEvent(context.getString(id, *args))

    /**
     * Throws if no project is loaded.
     */
    private fun features() = state.project!!.features

    @Test
    fun addPointByButtonAndRemoteButton() {
        // Point mode: a closed point feature.
        assertEquals(MeasureEvent.ProgressEvent(1), act { vm.onAddPoint() })
        await { features().size == 1 }
        assertTrue(features().single().type is MeasurementType.Point && features().single().isClosed)
        // On a distance the remote's record button adds the next vertex.
        vm.onNewDistance()
        await { state.selectedFeature?.type is MeasurementType.Distance }
        val pressed = events.size
        // Pressing the remote's record button on the empty distance adds its first vertex, which
        // shows as exactly one new ProgressEvent(1).
        aircraft.update { recordButtonDown = true }
        await { events.size == pressed + 1 }
        assertEquals(MeasureEvent.ProgressEvent(1), events.last())
        aircraft.update { recordButtonDown = false }
        // The second vertex is 5 m east of the first, so the two are not at the same place.
        moveTo(5.0)
        assertEquals(MeasureEvent.ProgressEvent(2), act { vm.onAddPoint() })
        await { state.selectedFeature?.points?.size == 2 }
        // Camera not pointing down: the blocked reason, nothing added.
        aircraft.update { gimbalPitch = 0.0 }
        await { !state.isNearNadir }
        assertEquals(MeasureEvent.StatusEvent(BlockReason.NOT_NADIR.textFor(context)), act { vm.onAddPoint() })
        assertEquals(2, state.selectedFeature!!.points.size)
    }

    @Test
    fun selectNewAndDeleteFeatures() {
        vm.onNewArea()
        await { state.selectedFeature?.type is MeasurementType.Area }
        val area = state.selectedFeature!!.id
        // Switching to point mode and starting a distance leaves the area open, so it can be
        // selected again below.
        vm.onSelectPointMode()
        await { state.selectedMode == MeasureTarget.Point }
        vm.onNewDistance()
        await { state.selectedFeature?.type is MeasurementType.Distance }
        val distance = state.selectedFeature!!.id
        vm.onSelectFeature(area)
        await { state.selectedMode == MeasureTarget.Feature(area) }
        // Deleting the selected feature falls back to point mode.
        vm.onDeleteFeature(area)
        await { features().none { it.id == area } && state.selectedMode == MeasureTarget.Point }
        // A closed feature cannot be selected.
        vm.onSelectFeature(distance)
        await { state.selectedMode == MeasureTarget.Feature(distance) }
        // Two vertices 5 m apart are enough to finish the distance without a spacing warning, and
        // finishing drops back to point mode.
        addVertices(0.0, 5.0)
        vm.onFinishActiveFeature()
        await { state.selectedMode == MeasureTarget.Point }
        assertEquals(message(R.string.featureClosed), act { vm.onSelectFeature(distance) })
    }

    /**
     * Adds one vertex per east offset to the selected feature and waits for its count to grow by
     * one each time; with no feature selected the !! throws.
     */
    private fun addVertices(vararg east: Double) = east.forEach { e ->
        moveTo(e)
        val count = state.selectedFeature!!.points.size
        vm.onAddPoint()
        await { state.selectedFeature?.points?.size == count + 1 }
    }

    @Test
    fun finishWithWarningValidationAndUndo() {
        vm.onNewDistance()
        await { state.selectedFeature != null }
        // Undo with nothing to undo; finish with too few points.
        assertEquals(message(R.string.nothingToUndo), act { vm.onUndo() })
        addVertices(0.0)
        assertEquals(message(R.string.finishNotEnoughPoints), act { vm.onFinishActiveFeature() })
        // Two points 5 cm apart: a spacing warning; cancel keeps it open, proceed closes it.
        addVertices(0.05)
        vm.onFinishActiveFeature()
        await { state.finishWarningOverride != null }
        vm.onDismissFinishWarningOverride()
        await { state.finishWarningOverride == null }
        assertTrue(!state.selectedFeature!!.isClosed)
        // Undo removes the last vertex.
        vm.onUndo()
        await { state.selectedFeature?.points?.size == 1 }
        // After the undo the distance has one point again, so re-adding the 5 cm vertex raises the
        // warning a second time.
        addVertices(0.05)
        vm.onFinishActiveFeature()
        await { state.finishWarningOverride != null }
        val id = state.selectedFeature!!.id
        vm.onConfirmFinishWarningOverride()
        await { state.selectedMode == MeasureTarget.Point && features().first { it.id == id }.isClosed }
        // Two points at the same place: a validation error.
        vm.onNewDistance()
        // The new distance must be selected and empty before vertices go in, or addVertices would
        // count the previous feature's points.
        await { state.selectedFeature?.points?.isEmpty() == true }
        // Both vertices are 3 m east, so the two positions are identical.
        addVertices(3.0, 3.0)
        vm.onFinishActiveFeature()
        await { state.finishValidationError != null }
        vm.onDismissFinishValidationError()
        await { state.finishValidationError == null }
    }

    @Test
    fun saveDropsEmptyKeepsMarkingAndStopsOnErrorsAndWarnings() {
        // Only an empty distance: it is dropped and there is nothing to save.
        vm.onNewDistance()
        await { state.selectedFeature != null }
        // act returns the last event, so nothingToSave must be the final message; the empty
        // distance is then gone from the project.
        assertEquals(message(R.string.nothingToSave), act { vm.onSaveClicked() })
        await { features().isEmpty() }
        // An area with two points: keep marking selects it again; a third vertex completes it.
        vm.onNewArea()
        await { state.selectedFeature != null }
        addVertices(0.0, 5.0)
        vm.onSelectPointMode()
        vm.onSaveClicked()
        await { state.saveNeedsResolution != null }
        vm.onKeepMarkingUnderPopulated()
        await { state.saveNeedsResolution == null && state.selectedFeature?.type is MeasurementType.Area }
        // 5 m north of the origin: with the vertices at 0 m and 5 m east this forms a right
        // triangle.
        moveTo(0.0, 5.0)
        vm.onAddPoint()
        await { state.selectedFeature?.points?.size == 3 }
        // A distance with two points at one place: the validation error.
        vm.onNewDistance()
        await { state.selectedFeature?.type is MeasurementType.Distance }
        // Both vertices are 7 m east, the same place.
        addVertices(7.0, 7.0)
        vm.onSaveClicked()
        await { state.saveValidationError != null }
        vm.onDismissValidationError()
        await { state.saveValidationError == null }
        // With it deleted, a distance with points 5 cm apart: the warning, cancelled.
        val invalid = state.selectedFeature!!.id
        vm.onDeleteFeature(invalid)
        await { features().none { it.id == invalid } }
        vm.onNewDistance()
        await { state.selectedFeature?.points?.isEmpty() == true }
        // The vertices are 10 m and 10.05 m east, 5 cm apart, the same spacing that raised the
        // finish warning earlier.
        addVertices(10.0, 10.05)
        vm.onSaveClicked()
        await { state.saveWarningOverride != null }
        vm.onDismissWarningOverride()
        // Dismissing the save warning must not open the name dialog.
        await { state.saveWarningOverride == null && !state.showNameDialog }
    }

    @Test
    fun saveThroughTheDialogsOpensTheNextDraft() {
        vm.onNewArea()
        await { state.selectedFeature != null }
        // A two-point area is under-populated and a 5 cm distance raises a warning, so the save
        // has to pass through both dialogs.
        addVertices(0.0, 5.0)
        vm.onNewDistance()
        await { state.selectedFeature?.type is MeasurementType.Distance }
        addVertices(10.0, 10.05)
        // The current draft's id, kept to show that saving opens a different draft.
        val saved = projectId
        // Composes the dialogs from the live uiState, so clicks in them call back into vm.
        val screen = ScreenHarness {
            val ui by vm.uiState.collectAsState()
            MeasureDialogs(ui, vm, null) {}
        }
        vm.onSaveClicked()
        screen.waitUntil { screen.has("Area 1 has 2 of the 3 points it needs.") }
        // Deleting the area's points removes the area, which is why only one feature is left at
        // the end.
        screen.click("Delete points")
        screen.waitUntil { screen.has("Warnings for Distance 1") }
        screen.click("Proceed")
        screen.waitUntil { screen.has("Project name") }
        screen.type("Name", "Field 7")
        screen.click("Save")
        // ElapsedEvent marks the end of the save; its draftId is the next draft, not the project
        // just saved.
        screen.waitUntil { events.lastOrNull() is MeasureEvent.ElapsedEvent }
        assertTrue((events.last() as MeasureEvent.ElapsedEvent).draftId != saved)
        await { state.project!!.isSaved && state.project!!.name == "Field 7" && features().single().isClosed }
    }

    @Test
    fun goToPointGuidance() {
        vm.onOpenGoToPoint()
        await { state.showGoToPointDialog }
        vm.onDismissGoToPoint()
        await { !state.showGoToPointDialog }
        vm.onOpenGoToPoint()
        // The target is 20 m east of the aircraft, which setUp left at the origin, so guidance
        // reports 20 m within 0.5 m.
        val target = GuidanceTarget(GeoPoint(47.0, 8.0 + 20.0 / 75_900.0, null, null), "P1")
        // Starting guidance also closes the dialog opened just above.
        vm.onStartGuidance(target)
        await { state.guidanceTarget == target && !state.showGoToPointDialog }
        assertEquals(20.0, state.guidance!!.distanceMeters, 0.5)
        vm.onStopGuidance()
        await { state.guidanceTarget == null }
        // Stopping clears the target and the computed guidance together.
        assertNull(state.guidance)
    }

    @Test
    fun readOnlyWithoutActiveLicence() {
        // Clearing the repository's cached licence removes the seeded ACTIVE state, and the view
        // model turns read-only and raises the account alert.
        runBlocking { licence.clearSurveys() }
        await { state.isReadOnly && state.showAccountAlert }
        val readOnly = message(R.string.projectReadOnly)
        // Each blocked action emits projectReadOnly and changes nothing, so no feature or dialog
        // appears.
        assertEquals(readOnly, act { vm.onAddPoint() })
        assertEquals(readOnly, act { vm.onNewArea() })
        assertEquals(readOnly, act { vm.onOpenGoToPoint() })
        assertTrue(features().isEmpty() && !state.showGoToPointDialog)
    }

    @Test
    fun rtkModuleAndGimbalCommands() {
        // Switching the RTK module off shows both on the simulated aircraft and in the view
        // model's telemetry.
        vm.onToggleRtkModule(false)
        await { !aircraft.rtkEnabled && state.rtkTelemetry.rtkEnabled == false }
        // Forward sets the gimbal pitch to 0 and nadir sets it back to -90, each reflected in
        // isNearNadir.
        vm.onForward()
        await { aircraft.gimbalPitch == 0.0 && !state.isNearNadir }
        vm.onNadir()
        await { aircraft.gimbalPitch == -90.0 && state.isNearNadir }
        // A command the aircraft refuses comes back as a message.
        aircraft.failures["rtkModule"] = 1
        val failed = act { vm.onToggleRtkModule(true) } as MeasureEvent.StatusEvent
        // Formatting rtkToggleFailed with an empty argument and trimming leaves its fixed text,
        // which the real message must begin with, whatever detail follows.
        assertTrue(failed.message.startsWith(context.getString(R.string.rtkToggleFailed, "").trim()))
    }
}
