/*
 * Exposes GPS fixes as Compose state. A listener started in a DisposableEffect writes each fix
 * into a remembered state, and the effect removes that listener when the composable leaves or the
 * context changes.
 */
package com.pririlin.survey.feature.measure

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.survey.GeoPoint

/** The phone's own position for the map, from GPS while location permission is granted; null until a fix. */
@SuppressLint("MissingPermission")
@Composable
fun rememberDeviceLocation(): State<GeoPoint?> {
    val context = LocalContext.current
    val location = remember { mutableStateOf<GeoPoint?>(null) }
    DisposableEffect(context) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val listener = LocationListener {
            // Accuracy arrives as a Float and is widened to Double to fit GeoPoint.
            location.value = GeoPoint(it.latitude, it.longitude, it.altitude, it.accuracy.toDouble())
        }
        // Permission is checked once per effect start; granting it later changes nothing until the
        // effect restarts with a new context.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates are requested every 1000 ms with no minimum distance, delivered on the main
            // looper.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
        }
        onDispose { manager.removeUpdates(listener) }
    }
    return location
}
