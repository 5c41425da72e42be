/*
 * Checks the drone repository end to end against the simulated aircraft: connection states,
 * telemetry mapping, RTK control, network RTK setup with its retries, and gimbal, capture,
 * return-to-home, video surface and record-button commands. Each test starts from a freshly reset
 * aircraft, an installed SDK and a new manager and repository. Nothing runs until a test calls
 * manager.start() and, usually, aircraft.connect(). Failures are injected through
 * aircraft.failures, a per-command count of calls that will fail. The tests then read back the
 * aircraft's state and the commands it received.
 */
package com.pririlin.survey.drone.dji

import android.graphics.SurfaceTexture
import android.view.Surface
import app.survey.ConnectionState
import app.survey.DronePose
import app.survey.Flight
import app.survey.GeoPoint
import app.survey.ObstacleSensingState
import app.survey.RthSettings
import app.survey.RtkTelemetry
import com.pririlin.survey.domain.repository.RtkPositionUnavailableException
import com.pririlin.survey.model.GnssSignalLevel
import com.pririlin.survey.model.ObstacleDirection
import com.pririlin.survey.model.RcSignalLostBehavior
import com.pririlin.survey.model.RtkFixStatus
import com.pririlin.survey.stub.SimulatedAircraft
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction
import dji.sdk.keyvalue.value.flightcontroller.GPSSignalLevel
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DjiDroneRepositoryTest {
    private lateinit var aircraft: SimulatedAircraft
    private lateinit var manager: DjiRegistrationManager
    private lateinit var drone: DjiDroneRepository

    @Before
    fun setUp() {
        aircraft = SimulatedAircraft.reset()
        DjiSdkInstaller.install(RuntimeEnvironment.getApplication())
        // The manager is built but not started; tests that need a connection call
        // startConnected(), and the others drive start and registration themselves.
        manager = DjiRegistrationManagerFactory.newInstance(RuntimeEnvironment.getApplication())
        drone = DjiDroneRepositoryFactory.newInstance(manager)
    }

    private fun startConnected() {
        manager.start()
        aircraft.connect()
    }

    /**
     * Blocks the test thread until the first matching value arrives, and fails with a timeout
     * after 10 s.
     */
    private fun <T> await(flow: Flow<T>, predicate: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { flow.first(predicate) } }

    /**
     * Polls a plain condition every 10 ms for up to 10 s, for aircraft state that is not exposed
     * as a flow.
     */
    private fun awaitTrue(condition: () -> Boolean) = runBlocking { withTimeout(10_000) { while (!condition()) delay(10) } }

    /**
     * Runs a suspending call and returns what it threw, or null when it completed normally.
     */
    private fun failureOf(block: suspend () -> Unit): Throwable? = runCatching { runBlocking { block() } }.exceptionOrNull()

    @Test
    fun sdkStartAndRegistrationGiveTheConnectionStates() {
        // Holding registration keeps the state at Syncing after start(); releasing it ends in
        // Idle, because no aircraft is connected yet.
        aircraft.registrationHeld = true
        manager.start()
        assertEquals(DronePose.Syncing, drone.connectionState.value)
        aircraft.releaseRegistration()
        assertEquals(DronePose.Idle, drone.connectionState.value)
        aircraft.connect()
        // The boolean follows the RTK module: the test with no module gets false here.
        assertEquals(DronePose.Connected("M30_SERIES", true), drone.connectionState.value)
        aircraft.disconnect()
        assertEquals(DronePose.Idle, drone.connectionState.value)
    }

    @Test
    fun failedRegistrationNeedsAReplugOnlyWhenItFailedWithTheAircraftConnected() {
        // A registration that fails with no aircraft attached needs no replug; once an aircraft
        // connects while registration has failed, the state asks for one.
        aircraft.registrationError = "no network"
        manager.start()
        assertEquals(DronePose.Unregistered(replugRequired = false), drone.connectionState.value)
        aircraft.connect()
        assertEquals(DronePose.Unregistered(replugRequired = true), drone.connectionState.value)
        // Clearing the error and replugging lets registration succeed and the aircraft connect.
        aircraft.registrationError = null
        aircraft.disconnect()
        aircraft.connect()
        assertEquals(DronePose.Connected("M30_SERIES", true), drone.connectionState.value)
    }

    @Test
    fun telemetryStreamsFollowTheAircraftAndResetOnDisconnect() {
        startConnected()
        // Connecting network RTK first is why the RTK telemetry below reports
        // CUSTOM_NETWORK_SERVICE as its reference source.
        runBlocking { drone.connectNetworkRtk("caster", 2101, "MOUNT", "user", "secret") }
        aircraft.update {
            location = LocationCoordinate3D(47.0, 8.0, 30.0)
            heading = 90.0
            gimbalPitch = -90.0
            battery = 80
            rcSignal = 95
            gpsSignalLevel = GPSSignalLevel.LEVEL_4
            gpsSatelliteCount = 18
            rtkSolution = RTKPositioningSolution.FIXED_POINT
            rtkLocation = LocationCoordinate3D(47.00001, 8.00001, 31.0)
            rtkStd = Triple(0.0, 0.01, 0.02)
            rtkSatellites = 30
            // Readings are in millimetres. The nearest nonzero one, 4000 at index 1, comes out as
            // 4.0 m to the RIGHT, so a 0 is not taken as an obstacle; the upward 2500 becomes 2.5
            // m.
            horizontalObstacleMm = listOf(9000, 4000, 12000, 0)
            upwardObstacleMm = 2500
        }
        val flight = await(drone.flightTelemetry) { it.position != null }
        // Altitude 30.0 comes from the location's height and GPS LEVEL_4 maps to STRONG. This
        // position has no accuracy, unlike the RTK one.
        assertEquals(Flight(GeoPoint(47.0, 8.0, 30.0, null), 30.0, 90.0, -90.0, 80, 95, GnssSignalLevel.STRONG, 18), flight)
        // rtkStd's middle value 0.01 is the horizontal accuracy, also carried as the RTK
        // position's accuracy; 0.02 is the vertical one.
        assertEquals(
            RtkTelemetry(RtkFixStatus.FIX, 0.01, 0.02, "CUSTOM_NETWORK_SERVICE", 30, GeoPoint(47.00001, 8.00001, 31.0, 0.01), true),
            drone.rtkTelemetry.value,
        )
        assertEquals(ObstacleSensingState(ObstacleDirection.RIGHT, 4.0, 2.5), drone.obstacleSensingState.value)

        // Disconnecting sets each stream back to its default value and network RTK back to Idle.
        aircraft.disconnect()
        await(drone.rtkTelemetry) { it == RtkTelemetry() }
        await(drone.networkRtkConnectionState) { it == ConnectionState.Idle }
        await(drone.obstacleSensingState) { it == ObstacleSensingState() }
        await(drone.flightTelemetry) { it == Flight() }
    }

    @Test
    fun rtkIsUnavailableWhileTheAircraftHasNoModule() {
        // Without a module the connection reports false and the fix is UNAVAILABLE; a module that
        // appears while connected flips both without a reconnect.
        aircraft.rtkModulePresent = false
        startConnected()
        assertEquals(DronePose.Connected("M30_SERIES", false), drone.connectionState.value)
        await(drone.rtkTelemetry) { it.fixStatus == RtkFixStatus.UNAVAILABLE }
        aircraft.update { rtkModulePresent = true }
        assertEquals(DronePose.Connected("M30_SERIES", true), drone.connectionState.value)
        await(drone.rtkTelemetry) { it.fixStatus != RtkFixStatus.UNAVAILABLE }
    }

    @Test
    fun rtkModuleSwitchesOffAndReportsAFailure() {
        startConnected()
        // Switching the module off reaches the aircraft and shows in the RTK telemetry at once.
        runBlocking { drone.setRtkModuleEnabled(false) }
        assertFalse(aircraft.rtkEnabled)
        assertEquals(false, drone.rtkTelemetry.value.rtkEnabled)
        // One injected failure makes the next rtkModule command fail. The error wraps the
        // aircraft's own message, and the module stays off.
        aircraft.failures["rtkModule"] = 1
        val error = failureOf { drone.setRtkModuleEnabled(true) }
        assertEquals("Failed to set RTK module enabled=true: rtkModule: simulated failure", error?.message)
        assertFalse(aircraft.rtkEnabled)
    }

    @Test
    fun ntripConnectRunsTheFiveStepsAndDisconnectStopsTheService() = runTest {
        startConnected()
        val states = mutableListOf<ConnectionState>()
        // An unconfined collector in the background scope records every state as it is emitted,
        // starting from Idle, and is cancelled when the test ends.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { drone.networkRtkConnectionState.toList(states) }
        drone.connectNetworkRtk("caster.example", 2101, "MOUNT", "user", "secret")
        assertEquals(listOf(ConnectionState.Idle, ConnectionState.Connecting, ConnectionState.Connected), states)
        // lockRecordButton is filtered out because it is also sent on connection, as the last test
        // shows; the network steps run in the order module, source, stop, start.
        assertEquals(listOf("rtkModule", "rtkSource", "stopNetworkRtk", "startNetworkRtk"), aircraft.commands.filter { it != "lockRecordButton" })
        val settings = aircraft.networkSettings!!
        assertEquals(listOf("caster.example", 2101, "MOUNT", "user", "secret"), listOf(settings.serverAddress, settings.port, settings.mountPoint, settings.userName, settings.password))
        assertEquals(RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE, aircraft.referenceSource)
        assertTrue(aircraft.networkServiceRunning)

        // Disconnecting stops the service on the aircraft and sets the state back to Idle.
        drone.disconnectNetworkRtk()
        assertFalse(aircraft.networkServiceRunning)
        assertEquals(ConnectionState.Idle, states.last())
    }

    @Test
    fun ntripConnectTriesThreeTimesOneAndAHalfSecondsApart() = runTest {
        startConnected()
        // Two injected failures: the attempts at 0 and 1500 ms fail and the third, at 3000 ms,
        // starts the service, so connect ends Connected at 3000.
        aircraft.failures["startNetworkRtk"] = 2
        drone.connectNetworkRtk("caster", 2101, "MOUNT", "user", "secret")
        assertEquals(ConnectionState.Connected, drone.networkRtkConnectionState.value)
        assertEquals(3000L, currentTime)

        // Three source failures use up all three attempts, adding 2 × 1500 ms to end at 6000 with
        // the last error. startNetworkRtk stays at three sends, all from the first connect,
        // because the source step fails before it.
        aircraft.failures["rtkSource"] = 3
        drone.connectNetworkRtk("caster", 2101, "MOUNT", "user", "secret")
        assertEquals(
            ConnectionState.Error("Failed to select custom network RTK source: rtkSource: simulated failure"),
            drone.networkRtkConnectionState.value,
        )
        assertEquals(6000L, currentTime)
        assertEquals(3, aircraft.commands.count { it == "startNetworkRtk" })
    }

    @Test
    fun gimbalTurnsToNadirAndForward() {
        // -90 is nadir and 0 is forward; after a disconnect the command fails, with the aircraft's
        // not-connected message wrapped.
        startConnected()
        runBlocking { drone.setGimbalToNadir() }
        assertEquals(-90.0, aircraft.gimbalPitch, 0.0)
        runBlocking { drone.setGimbalToForward() }
        assertEquals(0.0, aircraft.gimbalPitch, 0.0)
        aircraft.disconnect()
        assertEquals("Gimbal nadir command failed: gimbal: aircraft not connected", failureOf { drone.setGimbalToNadir() }?.message)
    }

    @Test
    fun captureTakesTheRtkPositionOrFailsWithoutOne() {
        startConnected()
        // Before any RTK solution is set, capture throws RtkPositionUnavailableException.
        assertTrue(failureOf { drone.captureCurrentRtkPosition() } is RtkPositionUnavailableException)
        // A FLOAT solution is enough for a capture; the result carries the RTK height 400 and the
        // horizontal accuracy 0.05.
        aircraft.update {
            rtkSolution = RTKPositioningSolution.FLOAT
            rtkLocation = LocationCoordinate3D(47.5, 8.5, 400.0)
            rtkStd = Triple(0.0, 0.05, 0.1)
        }
        assertEquals(GeoPoint(47.5, 8.5, 400.0, 0.05), runBlocking { drone.captureCurrentRtkPosition() })
    }

    @Test
    fun readsReturnToHomeSettings() {
        startConnected()
        aircraft.update {
            // Height 60 and the GOHOME failsafe map to RthSettings(60, GO_HOME).
            goHomeHeight = 60
            failsafeAction = FailsafeAction.GOHOME
        }
        assertEquals(RthSettings(60, RcSignalLostBehavior.GO_HOME), runBlocking { drone.readRthSettings() })
    }

    @Test
    fun cameraStreamGoesToTheAttachedSurface() {
        startConnected()
        val surface = Surface(SurfaceTexture(0))
        // The aircraft keeps each attached surface with its width and height; detaching removes
        // it.
        drone.attachVideoSurface(surface, 1280, 720)
        assertEquals(mapOf(surface to (1280 to 720)), aircraft.surfaces)
        drone.detachVideoSurface(surface)
        assertTrue(aircraft.surfaces.isEmpty())
    }

    @Test
    fun recordButtonIsLockedOnEachConnectionAndEachPressMarksAPoint() {
        startConnected()
        // Each connection locks the record button once: one lock after the first connection, two
        // after the replug.
        awaitTrue { aircraft.recordButtonLocks == 1 }
        aircraft.disconnect()
        Thread.sleep(200) // a replug takes a moment; the connection state is a conflated flow
        aircraft.connect()
        awaitTrue { aircraft.recordButtonLocks == 2 }

        val presses = runBlocking {
            withTimeout(5000) {
                // The collector starts before any press, so neither press is missed; take(2) ends
                // it after two, and the 5 s timeout bounds the whole exchange.
                val presses = async { drone.markPointButtonPressed.take(2).toList() }
                repeat(2) {
                    delay(200)
                    // Each round holds the button down for 200 ms and then releases it.
                    aircraft.recordButtonDown = true
                    delay(200)
                    aircraft.recordButtonDown = false
                }
                presses.await()
            }
        }
        assertEquals(2, presses.size)
    }
}
