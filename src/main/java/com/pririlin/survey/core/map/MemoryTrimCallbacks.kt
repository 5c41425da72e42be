/*
 * Relays system low-memory signals to the map's onLowMemory and logs each relay and any failure.
 * Configuration changes are ignored.
 */
package com.pririlin.survey.core.map

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.util.Log
import org.maplibre.android.maps.MapView

/**
 * ComponentCallbacks2 implementation that forwards memory pressure to the MapView.
 */
class MemoryTrimCallbacks(private val mapView: MapView) : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() {
        Log.w("SatelliteMiniMapView", "onLowMemory -> mapView.onLowMemory()")
        // runCatching keeps an exception from the map from escaping into the system callback.
        runCatching { mapView.onLowMemory() }.onFailure { Log.e("SatelliteMiniMapView", "mapView.onLowMemory() FAILED", it) }
    }
    override fun onTrimMemory(level: Int) {
        // Only TRIM_MEMORY_RUNNING_LOW and higher levels trigger the relay; lower levels such as
        // TRIM_MEMORY_RUNNING_MODERATE are ignored.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            Log.w("SatelliteMiniMapView", "onTrimMemory(level=$level) -> mapView.onLowMemory()")
            runCatching { mapView.onLowMemory() }.onFailure { Log.e("SatelliteMiniMapView", "mapView.onLowMemory() FAILED", it) }
        }
    }
}
