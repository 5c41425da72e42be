/*
 * Drives the marking use cases against the simulated aircraft, through the drone repository and
 * the data layer's projects and settings. fly() moves the aircraft and blocks until the flight
 * stream reports the new latitude and pitch, so each check after it reads the new pose and not a
 * stale one. The three use cases are chained: addVertex is built over the mark check, and
 * markPoint over addVertex, so one rejection reason runs through all three.
 */
package com.pririlin.survey.domain.usecase

import app.survey.Flight
import app.survey.GeoPoint
import app.survey.MeasurementType
import app.survey.RtkSettings
import app.survey.RtkTelemetry
import com.pririlin.survey.data.DataWiring
import com.pririlin.survey.drone.dji.DjiDroneRepositoryFactory
import com.pririlin.survey.drone.dji.DjiRegistrationManagerFactory
import com.pririlin.survey.drone.dji.DjiSdkInstaller
import com.pririlin.survey.model.RtkFixStatus
import com.pririlin.survey.stub.SimulatedAircraft
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DroneUseCasesTest {
    /**
     * A new database and settings for each test instance, since JUnit builds a fresh instance per
     * test; close() releases the database afterwards.
     */
    private val w = DataWiring()
    private val aircraft = SimulatedAircraft.reset()
    /**
     * The repository is created from the manager before start() and connect() run, so it is
     * already attached when registration and the connection happen.
     */
    private val drone = run {
        DjiSdkInstaller.install(RuntimeEnvironment.getApplication())
        val manager = DjiRegistrationManagerFactory.newInstance(w.context)
        DjiDroneRepositoryFactory.newInstance(manager).also {
            manager.start()
            aircraft.connect()
        }
    }
    /**
     * addVertex and markPoint reject with the same reasons the mark check gives, as the NOT_NADIR
     * cases below show.
     */
    private val canMark = CanMarkPointUseCaseFactory.newInstance(drone, w.settings)
    private val addVertex = AddVertexUseCaseFactory.newInstance(drone, w.projects, canMark, w.settings)
    private val markPoint = MarkPointUseCaseFactory.newInstance(w.projects, addVertex)

    @After fun close() = w.db.close()

    /** Puts the aircraft (and its RTK fix) at a place and waits until the flight stream shows it. */
    private fun fly(lat: Double, lon: Double, pitch: Double = -90.0) = runBlocking {
        aircraft.update {
            location = LocationCoordinate3D(lat, lon, 30.0)
            gimbalPitch = pitch
            rtkSolution = RTKPositioningSolution.FIXED_POINT
            rtkLocation = LocationCoordinate3D(lat, lon, 30.0)
            // The middle value of rtkStd becomes the horizontal accuracy and the last one the
            // vertical, as the 0.01 and 0.02 expectations below show.
            rtkStd = Triple(0.0, 0.01, 0.02)
        }
        // Matching both latitude and pitch matters because some tests fly to the same place with
        // only a new pitch; the wait gives up after 3 s.
        withTimeout(3000) { drone.flightTelemetry.first { it.position?.latitude == lat && it.gimbalPitch == pitch } }
    }

    @Test fun markStateFollowsSurveyModeNadirAndPosition() = runBlocking {
        val surveyMode = MutableStateFlow(false)
        val states = canMark.observeMarkState(surveyMode)
        // first{} returns as soon as the state flow emits the expected result, and times out after
        // 3 s otherwise.
        suspend fun expect(state: StartCheckResult) = withTimeout(3000) { states.first { it == state } }

        fly(47.0, 8.0)
        // With survey mode off the block is SURVEY_MODE_INACTIVE, even though the aircraft is
        // nadir over a fix.
        expect(StartCheckResult.Blocked(BlockReason.SURVEY_MODE_INACTIVE))
        surveyMode.value = true
        expect(StartCheckResult.Allowed(lowAccuracyWarning = false))
        fly(47.0, 8.0, pitch = -85.0)
        expect(StartCheckResult.Blocked(BlockReason.NOT_NADIR))
        fly(47.0, 8.0)
        // Flying back to nadir first leaves the missing position as the only fault, so NO_POSITION
        // is the reason reported.
        aircraft.update { location = null }
        expect(StartCheckResult.Blocked(BlockReason.NO_POSITION))
        // runBlocking returns its last expression, and JUnit needs a test method that returns
        // nothing, so the block ends in Unit.
        Unit
    }

    @Test fun nadirToleranceAndAccuracyRules() {
        // Tolerance is measured from -90: -87.0 is exactly 3.0 off and allowed, while -86.9 is 3.1
        // off and blocked.
        val settings = RtkSettings(nadirToleranceDegrees = 3.0, maxAccuracyMeters = 0.03)
        val here = GeoPoint(47.0, 8.0, 30.0, null)
        val fixed = RtkTelemetry(fixStatus = RtkFixStatus.FIX, horizontalAccuracy = 0.03)
        fun check(rtk: RtkTelemetry, pitch: Double, position: GeoPoint? = here) =
            canMark.checkCanMarkPoint(rtk, Flight(position = position, gimbalPitch = pitch), settings, surveyModeActive = true)

        assertEquals(StartCheckResult.Allowed(lowAccuracyWarning = false), check(fixed, -87.0))
        assertEquals(StartCheckResult.Blocked(BlockReason.NOT_NADIR), check(fixed, -86.9))
        assertEquals(StartCheckResult.Blocked(BlockReason.NO_POSITION), check(fixed, -90.0, position = null))
        // An accuracy of 0.03 equals the maximum and gives no warning; 0.05, a FLOAT fix or an
        // unknown accuracy each still allow marking, but with the warning.
        assertEquals(StartCheckResult.Allowed(lowAccuracyWarning = true), check(fixed.copy(horizontalAccuracy = 0.05), -90.0))
        assertEquals(StartCheckResult.Allowed(lowAccuracyWarning = true), check(fixed.copy(fixStatus = RtkFixStatus.FLOAT), -90.0))
        assertEquals(StartCheckResult.Allowed(lowAccuracyWarning = true), check(fixed.copy(horizontalAccuracy = null), -90.0))
    }

    @Test fun areaVerticesAreAddedAtTheRtkPositionUntilAnEdgeCrossesThePath() = runBlocking {
        val project = w.projects.createDraftProject()
        val area = w.projects.createFeature(project.id, MeasurementType.Area(0))
        fly(47.0, 8.0)
        val first = addVertex.addVertex(area.id) as AddPointResult.Added
        assertEquals(1, first.newPointCount)
        with(first.point) {
            // The stored position takes the RTK location, with its horizontal accuracy 0.01 as the
            // fourth GeoPoint field; the sequence index starts at 1.
            assertEquals(GeoPoint(47.0, 8.0, 30.0, 0.01), position)
            assertEquals(listOf<Any>(RtkFixStatus.FIX, 0.01, 0.02, -90.0, 1), listOf(fix, horizontalAccuracyM, verticalAccuracyM, gimbalPitch, sequenceIndex))
        }
        fly(47.0, 8.001)
        addVertex.addVertex(area.id)
        fly(47.001, 8.001)
        assertEquals(3, (addVertex.addVertex(area.id) as AddPointResult.Added).newPointCount)
        // The ring so far is (47,8), (47,8.001), (47.001,8.001). The edge to (46.9995,8.0005)
        // crosses latitude 47 at about longitude 8.00067, inside the first edge, so the vertex is
        // rejected.
        fly(46.9995, 8.0005)
        assertEquals(AddPointResult.Rejected(BlockReason.SELF_INTERSECTS_EXISTING_GEOMETRY), addVertex.addVertex(area.id))
        fly(47.001, 8.0, pitch = -60.0)
        assertEquals(AddPointResult.Rejected(BlockReason.NOT_NADIR), addVertex.addVertex(area.id))
        // Once the feature is closed even a valid nadir pose is refused; the count stays at 3, so
        // none of the rejections stored a point.
        w.projects.closeFeature(area.id)
        fly(47.001, 8.0)
        assertEquals(AddPointResult.Rejected(BlockReason.FEATURE_CLOSED), addVertex.addVertex(area.id))
        assertEquals(3, w.projects.loadFeature(area.id).points.size)
    }

    @Test fun markPointStoresAClosedPointFeatureOrDropsTheDraft() = runBlocking {
        val project = w.projects.createDraftProject()
        fly(47.0, 8.0)
        // markPoint returns the new feature already closed, holding the single RTK position.
        val added = markPoint(project) as FeatureAddResult.Added
        assertTrue(added.feature.isClosed)
        assertEquals(listOf(GeoPoint(47.0, 8.0, 30.0, 0.01)), added.feature.points.map { it.position })
        // Pitch 0 looks forward. After the rejection the project still holds only the first
        // feature, so the refused draft is not kept.
        fly(47.0, 8.0, pitch = 0.0)
        assertEquals(FeatureAddResult.Rejected(BlockReason.NOT_NADIR), markPoint(project))
        assertEquals(listOf(added.feature.id), w.projects.loadProject(project.id).features.map { it.id })
    }
}
