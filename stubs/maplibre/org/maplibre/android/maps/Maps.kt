/* STAND-IN for MapLibre Android: see org/maplibre/android/MapLibreStandIn.kt. */
package org.maplibre.android.maps

import android.content.Context
import android.os.Bundle
import android.view.View
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.sources.Source

class MapView(context: Context) : View(context) {
    fun interface OnDidFinishLoadingMapListener { fun onDidFinishLoadingMap() }
    fun interface OnDidFailLoadingMapListener { fun onDidFailLoadingMap(errorMessage: String) }

    /** The map this view hands out; what it was given stays readable. */
    val map = MapLibreMap(this)
    /** Lifecycle calls in order ("create", "start", "resume", ..., "lowMemory"). */
    val lifecycleCalls = mutableListOf<String>()
    internal val finishListeners = mutableListOf<OnDidFinishLoadingMapListener>()
    internal val failListeners = mutableListOf<OnDidFailLoadingMapListener>()

    fun onCreate(savedInstanceState: Bundle?) { lifecycleCalls += "create" }
    fun onStart() { lifecycleCalls += "start" }
    fun onResume() { lifecycleCalls += "resume" }
    fun onPause() { lifecycleCalls += "pause" }
    fun onStop() { lifecycleCalls += "stop" }
    fun onDestroy() { lifecycleCalls += "destroy" }
    fun onLowMemory() { lifecycleCalls += "lowMemory" }
    fun addOnDidFinishLoadingMapListener(l: OnDidFinishLoadingMapListener) { finishListeners += l }
    fun removeOnDidFinishLoadingMapListener(l: OnDidFinishLoadingMapListener) { finishListeners -= l }
    fun addOnDidFailLoadingMapListener(l: OnDidFailLoadingMapListener) { failListeners += l }
    fun removeOnDidFailLoadingMapListener(l: OnDidFailLoadingMapListener) { failListeners -= l }
    fun getMapAsync(callback: OnMapReadyCallback) { post { callback.onMapReady(map) } }
    /** Stand-in's own call: reports a failed tile or style load to the listeners. */
    fun failLoading(reason: String) = failListeners.toList().forEach { it.onDidFailLoadingMap(reason) }
}

fun interface OnMapReadyCallback { fun onMapReady(map: MapLibreMap) }

class UiSettings {
    var isLogoEnabled = true
    var isAttributionEnabled = true
    var isCompassEnabled = true
    var gesturesEnabled = true
        private set
    fun setAllGesturesEnabled(enabled: Boolean) { gesturesEnabled = enabled }
}

class Style(val sources: List<Source>, val layers: List<Layer>) {
    fun interface OnStyleLoaded { fun onStyleLoaded(style: Style) }
    class Builder {
        val sources = mutableListOf<Source>()
        val layers = mutableListOf<Layer>()
        fun withSource(source: Source) = apply { sources += source }
        fun withLayer(layer: Layer) = apply { layers += layer }
    }
}

class MapLibreMap internal constructor(private val view: MapView) {
    val uiSettings = UiSettings()
    var maxZoom = 25.0
        private set
    var style: Style? = null
        private set
    val cameraUpdates = mutableListOf<CameraUpdate>()
    val polylines = mutableListOf<PolylineOptions>()
    val markers = mutableListOf<MarkerOptions>()

    fun setMaxZoomPreference(zoom: Double) { maxZoom = zoom }
    fun setStyle(builder: Style.Builder, onLoaded: Style.OnStyleLoaded) {
        val loaded = Style(builder.sources.toList(), builder.layers.toList())
        style = loaded
        onLoaded.onStyleLoaded(loaded)
        view.finishListeners.toList().forEach { it.onDidFinishLoadingMap() }
    }
    fun moveCamera(update: CameraUpdate) { cameraUpdates += update }
    fun animateCamera(update: CameraUpdate) { cameraUpdates += update }
    fun clear() { polylines.clear(); markers.clear() }
    fun addPolyline(options: PolylineOptions) = options.also { polylines += it }
    fun addMarker(options: MarkerOptions) = options.also { markers += it }
}
