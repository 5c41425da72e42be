/* STAND-IN for MapLibre Android: see org/maplibre/android/MapLibreStandIn.kt. */
package org.maplibre.android.geometry

data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds(val points: List<LatLng>) {
    class Builder {
        private val points = mutableListOf<LatLng>()
        fun include(point: LatLng): Builder = apply { points += point }
        fun build(): LatLngBounds = LatLngBounds(points.toList())
    }
}
