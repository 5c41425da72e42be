/*
 * Small map helpers: a per-process counter that numbers map sessions, log lines for session start
 * and MapLibre initialisation, and a Compose state that tracks whether a default network exists.
 */
package com.pririlin.survey.core.map

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Starts at zero, so the first id returned is 1, and every caller in the process shares the count.
 */
private var mapSessions = 0

/** Numbers the MapView instances of this process, for the map's log lines. */
internal fun newMapSessionId(): Int = ++mapSessions

internal fun recordMapSession(id: Int) = Log.i("SatelliteMiniMapView", "map session $id started")

internal fun onMapLibreInitialized() = Log.i("SatelliteMiniMapView", "MapLibre initialized")

/** Whether the device has a default network, following connectivity changes. */
@Composable
fun rememberIsOnline(): State<Boolean> {
    val manager = LocalContext.current.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Seeded once from activeNetwork. After that only the callback below changes it, and remember
    // keeps the same state object across recompositions.
    val online = remember { mutableStateOf(manager.activeNetwork != null) }
    DisposableEffect(manager) {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { online.value = true }
            override fun onLost(network: Network) { online.value = false }
        }
        manager.registerDefaultNetworkCallback(callback)
        onDispose { manager.unregisterNetworkCallback(callback) }
    }
    return online
}
