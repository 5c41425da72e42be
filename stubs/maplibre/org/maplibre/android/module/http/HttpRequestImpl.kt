/* STAND-IN for MapLibre Android: see org/maplibre/android/MapLibreStandIn.kt. */
package org.maplibre.android.module.http

object HttpRequestImpl {
    @JvmStatic fun enablePrintRequestUrlOnFailure(enabled: Boolean) = Unit
}
