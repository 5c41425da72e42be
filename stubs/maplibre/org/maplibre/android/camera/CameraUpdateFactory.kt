/* STAND-IN for MapLibre Android: see org/maplibre/android/MapLibreStandIn.kt. */
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds

/** One camera move as asked: a target with zoom, bounds with padding, or a zoom step. */
data class CameraUpdate(val target: LatLng? = null, val zoom: Double? = null,
                        val bounds: LatLngBounds? = null, val padding: Int = 0, val zoomStep: Int = 0)

object CameraUpdateFactory {
    @JvmStatic fun newLatLngZoom(target: LatLng, zoom: Double) = CameraUpdate(target = target, zoom = zoom)
    @JvmStatic fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(bounds = bounds, padding = padding)
    @JvmStatic fun zoomIn() = CameraUpdate(zoomStep = 1)
    @JvmStatic fun zoomOut() = CameraUpdate(zoomStep = -1)
}
