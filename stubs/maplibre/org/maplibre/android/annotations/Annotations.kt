/* STAND-IN for MapLibre Android: see org/maplibre/android/MapLibreStandIn.kt. */
package org.maplibre.android.annotations

import android.content.Context
import android.graphics.Bitmap
import org.maplibre.android.geometry.LatLng

class Icon(val bitmap: Bitmap)

class IconFactory private constructor() {
    fun fromBitmap(bitmap: Bitmap): Icon = Icon(bitmap)
    companion object {
        private val instance = IconFactory()
        @JvmStatic fun getInstance(context: Context): IconFactory = instance
    }
}

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var color = 0
        private set
    var width = 0f
        private set
    fun add(vararg latLngs: LatLng) = apply { points += latLngs }
    fun addAll(latLngs: Iterable<LatLng>) = apply { points += latLngs }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: Icon? = null
        private set
    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(icon: Icon) = apply { this.icon = icon }
}
