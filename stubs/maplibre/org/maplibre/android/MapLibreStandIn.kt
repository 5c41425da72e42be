/*
 * STAND-IN for MapLibre Android (a renderer): org.maplibre.android classes with only the members the
 * app calls. Nothing is drawn and no tile is fetched: MapView is a plain View whose MapLibreMap keeps
 * the camera, style, zoom cap, gesture flag and annotations it was given, and the lifecycle calls it had.
 * getMapAsync completes on the main thread, setStyle at once; after a style the map reports "finished loading".
 */
@file:Suppress("unused")

package org.maplibre.android

import android.content.Context

class MapLibre private constructor() {
    companion object {
        private val instance = MapLibre()
        @JvmStatic fun getInstance(context: Context): MapLibre = instance
    }
}
