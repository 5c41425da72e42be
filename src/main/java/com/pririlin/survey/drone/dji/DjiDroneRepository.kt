/*
 * Implements DroneController on top of the DJI Mobile SDK v5. SDK listeners for RTK location, RTK
 * system state and obstacle data push into private state flows. Two polling loops read flight
 * telemetry and the remote's record button once something subscribes. Commands wrap SDK callbacks
 * in CompletableDeferred values, so callers suspend until the callback completes them. Starting
 * network RTK chains several of these steps in order and retries the whole chain. Connection
 * changes come from DjiRegistrationManager and also clear the obstacle state.
 */
package com.pririlin.survey.drone.dji

import android.util.Log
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
import data.settings.DroneController
import dji.sdk.keyvalue.key.AirLinkKey
import dji.sdk.keyvalue.key.BatteryKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction
import dji.sdk.keyvalue.value.flightcontroller.GPSSignalLevel
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotationMode
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.perception.PerceptionManager
import dji.v5.manager.aircraft.perception.data.ObstacleData
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.interfaces.ICameraStreamManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.hypot
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The drone through the DJI Mobile SDK v5: telemetry streams and commands. */
@Singleton
class DjiDroneRepository @Inject constructor(
    private val registrationManager: DjiRegistrationManager,
) : DroneController {
    /**
     * SupervisorJob keeps one failing collector or loop from cancelling the others; the scope
     * lives as long as this singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    internal var lastKnownHasRtkModule: Boolean? = null
    /**
     * Two independent listeners write separate fields through update, so each copy keeps the other
     * listener's latest values.
     */
    internal val _rtkTelemetry = MutableStateFlow(RtkTelemetry())
    private val _networkRtkConnectionState = MutableStateFlow<ConnectionState>(ConnectionState.Idle)
    private val _flightTelemetry = MutableStateFlow(Flight())
    private val _obstacleSensingState = MutableStateFlow(ObstacleSensingState())
    /**
     * Has no replay and no buffer: a press emitted while nobody collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val _markPointButtonPressed = MutableSharedFlow<Unit>()

    override fun getConnectionState(): StateFlow<DronePose> = registrationManager.connectionState
    override fun getNetworkRtkConnectionState(): StateFlow<ConnectionState> = _networkRtkConnectionState.asStateFlow()
    override fun getRtkTelemetry(): StateFlow<RtkTelemetry> = _rtkTelemetry.asStateFlow()
    override fun getFlightTelemetry(): StateFlow<Flight> = _flightTelemetry.asStateFlow()
    override fun getObstacleSensingState(): StateFlow<ObstacleSensingState> = _obstacleSensingState.asStateFlow()
    override fun getMarkPointButtonPressed(): SharedFlow<Unit> = _markPointButtonPressed.asSharedFlow()

    init {
        val rtkCenter = RTKCenter.getInstance()
        rtkCenter.addRTKLocationInfoListener { info ->
            val location = info.rtkLocation
            // Horizontal accuracy is the hypotenuse of the latitude and longitude standard
            // deviations, so 0.03 and 0.04 give 0.05. The same value is attached to the position.
            val accuracy = hypot(location.stdLatitude, location.stdLongitude)
            _rtkTelemetry.update {
                // position becomes null whenever the SDK reports no mobile station location, and
                // captureCurrentRtkPosition then throws.
                it.copy(
                    fixStatus = fixStatusOf(location.positioningSolution),
                    horizontalAccuracy = accuracy,
                    verticalAccuracy = location.stdAltitude,
                    position = location.mobileStationLocation?.let { p -> GeoPoint(p.latitude, p.longitude, p.altitude, accuracy) },
                )
            }
        }
        rtkCenter.addRTKSystemStateListener { state ->
            _rtkTelemetry.update {
                // satelliteCount sums the per-entry counts of receiver 1, so 12 and 9 give 21. It
                // is null when that list is missing.
                it.copy(
                    rtkEnabled = state.isRTKEnabled,
                    source = state.rtkReferenceStationSource.name,
                    satelliteCount = state.satelliteInfo?.mobileStationReceiver1Info?.sumOf { receiver -> receiver.count },
                )
            }
        }
        // Each obstacle update replaces the whole state rather than merging into it.
        PerceptionManager.getInstance().addObstacleDataListener { _obstacleSensingState.value = obstacleStateOf(it) }

        scope.launch { connectionState.collect(RtkAvailabilityCollector(this@DjiDroneRepository)) }
        scope.launch { connectionState.collect(RecordButtonLockCollector(Ref.BooleanRef(), this@DjiDroneRepository)) }
        scope.launch {
            // Any pose other than Connected resets the obstacle state, so readings from a lost
            // drone do not linger.
            connectionState.collect { if (it !is DronePose.Connected) _obstacleSensingState.value = ObstacleSensingState() }
        }
        // combine emits whenever either flow changes. sample then passes the logger at most the
        // latest combined value once per RTK_DIAGNOSTICS_POLL_INTERVAL_MILLIS.
        scope.launch {
            @OptIn(FlowPreview::class)
            combine(networkRtkConnectionState, rtkTelemetry, rtkStateCombiner)
                .sample(DjiConstants.RTK_DIAGNOSTICS_POLL_INTERVAL_MILLIS)
                .collect(RtkStateLogger)
        }
        scope.launch {
            // Suspends until the subscriber count satisfies flightTelemetrySubscriberPredicate, so
            // the SDK is not polled before anyone listens. Once started, the loop keeps polling
            // even if every subscriber leaves.
            _flightTelemetry.subscriptionCount.first(flightTelemetrySubscriberPredicate)
            while (true) {
                _flightTelemetry.value = readFlight()
                delay(DjiConstants.FLIGHT_TELEMETRY_POLL_INTERVAL_MILLIS)
            }
        }
        scope.launch {
            // Waits for a subscriber in the same way, so early presses are never emitted into a
            // flow with no collectors.
            _markPointButtonPressed.subscriptionCount.first(markPointSubscriberPredicate)
            var wasDown = false
            while (true) {
                // A null reading counts as not pressed.
                val down = KeyManager.getInstance().getValue(KeyTools.createKey(RemoteControllerKey.KeyRecordButtonDown)) == true
                // Emits only on the change from up to down. Readings false, true, true, false,
                // true emit twice, so holding the button marks one point.
                if (down && !wasDown) _markPointButtonPressed.emit(Unit)
                wasDown = down
                delay(DjiConstants.RECORD_BUTTON_POLL_INTERVAL_MILLIS)
            }
        }
    }

    fun setNetworkRtkState(state: ConnectionState) {
        _networkRtkConnectionState.value = state
    }

    /** Stops the remote's record button from starting a video, so that it can mark points. */
    fun lockNativeRecordButtonAction() {
        // Sends true to the lock key. The result goes only to RecordButtonLockCallback and is not
        // returned.
        KeyManager.getInstance().performAction(
            KeyTools.createKey(RemoteControllerKey.KeyLockShutterAndRecordButton),
            true,
            RecordButtonLockCallback(),
        )
    }

    override suspend fun setRtkModuleEnabled(enabled: Boolean) {
        // Suspends until RtkModuleSetCallback completes the deferred. If the deferred completes
        // exceptionally, await rethrows that error to the caller.
        val deferred = CompletableDeferred<Unit>()
        RTKCenter.getInstance().setAircraftRTKModuleEnabled(enabled, RtkModuleSetCallback(enabled, deferred))
        deferred.await()
    }

    override suspend fun connectNetworkRtk(host: String, port: Int, mountPoint: String, user: String, password: String) {
        // The state stays Connecting through every attempt and becomes Connected or Error only at
        // the end.
        setNetworkRtkState(ConnectionState.Connecting)
        var failure: Exception? = null
        // Retries the whole start sequence. The delay runs before every attempt except the first,
        // so 3 attempts wait twice.
        for (attempt in 1..DjiConstants.NETWORK_RTK_START_MAX_ATTEMPTS) {
            if (attempt > 1) delay(DjiConstants.NETWORK_RTK_START_RETRY_DELAY_MILLIS)
            try {
                startNetworkRtk(host, port, mountPoint, user, password)
                setNetworkRtkState(ConnectionState.Connected)
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "connectNetworkRtk: attempt $attempt failed", e)
                failure = e
            }
        }
        // Reports the last attempt's message, or an empty string when that exception has none.
        setNetworkRtkState(ConnectionState.Error(failure?.message.orEmpty()))
    }

    /** The five steps: module on, custom network source, stop the old service, settings, start. */
    private suspend fun startNetworkRtk(host: String, port: Int, mountPoint: String, user: String, password: String) {
        // Each step waits on its own deferred, so the next SDK call is made only after the
        // previous callback has finished.
        val rtkCenter = RTKCenter.getInstance()
        val moduleEnabled = CompletableDeferred<Unit>()
        rtkCenter.setAircraftRTKModuleEnabled(true, RtkModuleEnableCallback(moduleEnabled))
        moduleEnabled.await()
        val sourceSelected = CompletableDeferred<Unit>()
        rtkCenter.setRTKReferenceStationSource(RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE, RtkSourceSelectCallback(sourceSelected))
        sourceSelected.await()
        val serviceStarted = CompletableDeferred<Unit>()
        val customRtkManager = rtkCenter.customRTKManager
        // Stopping comes first. NetworkRtkConnectCallback holds the connection details and
        // customRtkManager, and only it can complete serviceStarted.
        customRtkManager.stopNetworkRTKService(
            NetworkRtkConnectCallback(
                host = host,
                port = port,
                username = user,
                password = password,
                mountPoint = mountPoint,
                customRtkManager = customRtkManager,
                serviceStarted = serviceStarted,
            ),
        )
        serviceStarted.await()
    }

    override suspend fun disconnectNetworkRtk() {
        val deferred = CompletableDeferred<Unit>()
        // The state returns to Idle only after the stop callback completes; if await throws, the
        // state is left unchanged.
        RTKCenter.getInstance().customRTKManager.stopNetworkRTKService(NetworkRtkStopCallback(deferred))
        deferred.await()
        setNetworkRtkState(ConnectionState.Idle)
    }

    /**
     * Returns the latest RTK position without waiting for a new one.
     */
    override suspend fun captureCurrentRtkPosition(): GeoPoint =
        _rtkTelemetry.value.position ?: throw RtkPositionUnavailableException("No RTK position available")

    override suspend fun readRthSettings(): RthSettings {
        val keys = KeyManager.getInstance()
        // Failsafe values other than these three, and a null reading, give a null behavior.
        val behavior = when (keys.getValue(KeyTools.createKey(FlightControllerKey.KeyFailsafeAction))) {
            FailsafeAction.GOHOME -> RcSignalLostBehavior.GO_HOME
            FailsafeAction.HOVER -> RcSignalLostBehavior.HOVER
            FailsafeAction.LANDING -> RcSignalLostBehavior.LANDING
            else -> null
        }
        // The go-home height is passed through exactly as read, including null.
        return RthSettings(keys.getValue(KeyTools.createKey(FlightControllerKey.KeyGoHomeHeight)), behavior)
    }

    /**
     * An absolute pitch of -90 degrees points the camera straight down.
     */
    override suspend fun setGimbalToNadir() = rotateGimbal(-90.0, "nadir")

    override suspend fun setGimbalToForward() = rotateGimbal(0.0, "forward")

    private suspend fun rotateGimbal(pitch: Double, label: String) {
        val deferred = CompletableDeferred<Unit>()
        // ABSOLUTE_ANGLE makes the target pitch independent of the current one, so repeated calls
        // do not add up.
        val rotation = GimbalAngleRotation().apply {
            mode = GimbalAngleRotationMode.ABSOLUTE_ANGLE
            this.pitch = pitch
        }
        KeyManager.getInstance().performAction(KeyTools.createKey(GimbalKey.KeyRotateByAngle), rotation, GimbalCommandCallback(deferred, label))
        deferred.await()
    }

    override fun attachVideoSurface(surface: Any, width: Int, height: Int) {
        // Streams the main camera into the given surface, scaled to fit inside it. An argument
        // that is not an android.view.Surface throws ClassCastException.
        MediaDataCenter.getInstance().cameraStreamManager.putCameraStreamSurface(
            ComponentIndexType.LEFT_OR_MAIN,
            surface as Surface,
            width,
            height,
            ICameraStreamManager.ScaleType.CENTER_INSIDE,
        )
    }

    override fun detachVideoSurface(surface: Any) {
        MediaDataCenter.getInstance().cameraStreamManager.removeCameraStreamSurface(surface as Surface)
    }

    /**
     * Reads each key once per call. A missing location leaves position and altitude null, while
     * heading and gimbal pitch fall back to 0.0. Position accuracy is null because this location
     * carries no standard deviation.
     */
    private fun readFlight(): Flight {
        val keys = KeyManager.getInstance()
        val location = keys.getValue(KeyTools.createKey(FlightControllerKey.KeyAircraftLocation3D))
        return Flight(
            position = location?.let { GeoPoint(it.latitude, it.longitude, it.altitude, null) },
            altitude = location?.altitude,
            heading = keys.getValue(KeyTools.createKey(FlightControllerKey.KeyCompassHeading)) ?: 0.0,
            gimbalPitch = keys.getValue(KeyTools.createKey(GimbalKey.KeyGimbalAttitude))?.pitch ?: 0.0,
            batteryLevel = keys.getValue(KeyTools.createKey(BatteryKey.KeyChargeRemainingInPercent)),
            remoteSignal = keys.getValue(KeyTools.createKey(AirLinkKey.KeySignalQuality)),
            gnssSignalLevel = gnssLevelOf(keys.getValue(KeyTools.createKey(FlightControllerKey.KeyGPSSignalLevel))),
            satelliteCount = keys.getValue(KeyTools.createKey(FlightControllerKey.KeyGPSSatelliteCount)),
        )
    }

    private companion object {
        const val TAG = "DjiDroneRepository"

        /**
         * Any other solution maps to NONE.
         */
        fun fixStatusOf(solution: RTKPositioningSolution) = when (solution) {
            RTKPositioningSolution.FIXED_POINT -> RtkFixStatus.FIX
            RTKPositioningSolution.FLOAT -> RtkFixStatus.FLOAT
            RTKPositioningSolution.SINGLE_POINT -> RtkFixStatus.SINGLE
            else -> RtkFixStatus.NONE
        }

        /**
         * LEVEL_10 counts as STRONG along with levels 4 and 5. Null and unlisted levels give
         * UNKNOWN.
         */
        fun gnssLevelOf(level: GPSSignalLevel?) = when (level) {
            GPSSignalLevel.LEVEL_4, GPSSignalLevel.LEVEL_5, GPSSignalLevel.LEVEL_10 -> GnssSignalLevel.STRONG
            GPSSignalLevel.LEVEL_3 -> GnssSignalLevel.MODERATE
            GPSSignalLevel.LEVEL_1, GPSSignalLevel.LEVEL_2 -> GnssSignalLevel.WEAK
            GPSSignalLevel.LEVEL_0 -> GnssSignalLevel.NONE
            else -> GnssSignalLevel.UNKNOWN
        }

        /** Nearest horizontal obstacle (ring from the nose, clockwise) and the upward distance, in metres. */
        fun obstacleStateOf(data: ObstacleData): ObstacleSensingState {
            // Readings of zero or less are skipped, so an all-zero ring gives no direction and no
            // distance.
            val nearest = data.horizontalObstacleDistance.withIndex().filter { it.value > 0 }.minByOrNull { it.value }
            val direction = nearest?.let {
                // Turns the ring index into an angle and shifts it by 45 degrees so each 90-degree
                // sector is centred on one side. With a 10-degree interval, index 13 gives
                // (130+45)%360/90 = 1, which is RIGHT. Index 32 gives 365%360/90 = 0, which is
                // FRONT.
                when ((it.index * data.horizontalAngleInterval + 45) % 360 / 90) {
                    0 -> ObstacleDirection.FRONT
                    1 -> ObstacleDirection.RIGHT
                    2 -> ObstacleDirection.BACK
                    else -> ObstacleDirection.LEFT
                }
            }
            // Distances are divided by 1000, so 2500 gives 2.5 metres. An upward distance of zero
            // or less becomes null.
            return ObstacleSensingState(
                nearestDirection = direction,
                nearestDistanceMeters = nearest?.value?.div(1000.0),
                upwardDistanceMeters = data.upwardObstacleDistance.takeIf { it > 0 }?.div(1000.0),
            )
        }
    }
}
