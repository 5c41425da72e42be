/*
 * Contract for controlling a drone and reading its state. StateFlows hold the latest DronePose,
 * network RTK connection state, RTK telemetry, flight telemetry and obstacle-sensing state, and a
 * SharedFlow signals mark-point button presses. Commands are suspend functions, shown by their
 * trailing Continuation: switching the RTK module, connecting network RTK, capturing a position,
 * reading RthSettings and turning the gimbal.
 */
package data.settings;

import app.survey.ConnectionState;
import app.survey.DronePose;
import app.survey.Flight;
import app.survey.GeoPoint;
import app.survey.ObstacleSensingState;
import app.survey.RthSettings;
import app.survey.RtkTelemetry;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.SharedFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DroneController {
   /**
    * This flow publishes DronePose values; the network RTK link state comes from
    * getNetworkRtkConnectionState instead.
    */
   @NotNull
   StateFlow<DronePose> getConnectionState();

   @NotNull
   StateFlow<ConnectionState> getNetworkRtkConnectionState();

   @NotNull
   StateFlow<RtkTelemetry> getRtkTelemetry();

   @NotNull
   StateFlow<Flight> getFlightTelemetry();

   @NotNull
   StateFlow<ObstacleSensingState> getObstacleSensingState();

   /**
    * Each Unit event carries no data, so a collector learns only that a press happened.
    */
   @NotNull
   SharedFlow<Unit> getMarkPointButtonPressed();

   @Nullable
   Object setRtkModuleEnabled(boolean enabled, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object connectNetworkRtk(@NotNull String host, int port, @NotNull String mountPoint, @NotNull String user, @NotNull String password, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object disconnectNetworkRtk(@NotNull Continuation<? super Unit> continuation);

   Object captureCurrentRtkPosition(@NotNull Continuation<? super GeoPoint> continuation);

   Object readRthSettings(@NotNull Continuation<? super RthSettings> continuation);

   @Nullable
   Object setGimbalToNadir(@NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object setGimbalToForward(@NotNull Continuation<? super Unit> continuation);

   void attachVideoSurface(@NotNull Object surface, int width, int height);

   void detachVideoSurface(@NotNull Object surface);
}
