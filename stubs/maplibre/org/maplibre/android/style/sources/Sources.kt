/* STAND-IN for MapLibre Android: see org/maplibre/android/MapLibreStandIn.kt. */
package org.maplibre.android.style.sources

open class Source(val id: String)

class TileSet(val tileJson: String, vararg val tiles: String)

class RasterSource(id: String, val tileSet: TileSet, val tileSize: Int) : Source(id)
