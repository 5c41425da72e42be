/*
 * Compose effect cleanup for a MapLibre MapView. It stops lifecycle forwarding, detaches both load
 * listeners and destroys the view, in the order noted inside dispose.
 */
package com.pririlin.survey.core.map

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import org.maplibre.android.maps.MapView

class MapViewDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val scope: DisposableEffectScope,
    private val mapView: MapView,
    private val didFinishListener: MapView.OnDidFinishLoadingMapListener,
    private val didFailListener: MapView.OnDidFailLoadingMapListener,
) : DisposableEffectResult {
    override fun dispose() {
        // Teardown: lifecycle observer, map load listeners, then MapView.
        Log.i("SatelliteMiniMapView", "onDispose: tearing down MapView")
        lifecycle.removeObserver(observer)
        // Each step is wrapped in runCatching so a failing step cannot stop the later ones;
        // listener-removal failures are dropped silently, while an onDestroy failure is logged.
        runCatching { mapView.removeOnDidFinishLoadingMapListener(didFinishListener) }
        runCatching { mapView.removeOnDidFailLoadingMapListener(didFailListener) }
        // onDestroy comes last, after both listeners are detached.
        runCatching { mapView.onDestroy() }.onFailure { Log.e("SatelliteMiniMapView", "mapView.onDestroy() FAILED", it) }
    }
}
