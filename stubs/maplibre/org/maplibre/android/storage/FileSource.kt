/* STAND-IN for MapLibre Android: see org/maplibre/android/MapLibreStandIn.kt. */
package org.maplibre.android.storage

import android.content.Context

object FileSource {
    @JvmStatic fun getResourcesCachePath(context: Context): String = context.cacheDir.absolutePath
}
