/* STAND-IN for MapLibre Android: see org/maplibre/android/MapLibreStandIn.kt. */
package org.maplibre.android.style.layers

open class Layer(val id: String)

class RasterLayer(id: String, val sourceId: String) : Layer(id)
