/*
 * Renders the satellite mini map inside a harness activity and finds the MapView it contains. It
 * then checks what was drawn, which lifecycle calls reached the view, and how a tile load failure
 * shows up as text. The map object records markers, polylines and camera updates, and the view
 * records lifecycle calls. The assertions read those lists once waitUntil has let the map's
 * callbacks finish.
 */
package com.pririlin.survey.core.map

import android.view.View
import android.view.ViewGroup
import app.survey.Feature
import app.survey.Flight
import app.survey.GeoPoint
import app.survey.MeasurementPoint
import app.survey.MeasurementProject
import app.survey.MeasurementType
import app.survey.RtkMetadata
import com.pririlin.survey.R
import com.pririlin.survey.feature.ScreenHarness
import com.pririlin.survey.model.RtkFixStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// Its own sandbox: after other Compose tests in the same one, state written by the map's callbacks did not recompose.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class SatelliteMiniMapViewTest {
    private fun at(lat: Double, lon: Double) = GeoPoint(lat, lon, null, null)
    /**
     * Each point's sequenceIndex is its position in the vararg list, and every feature is created
     * already closed.
     */
    private fun feature(id: Long, type: MeasurementType, vararg p: GeoPoint) = Feature(id, 1, type,
        p.mapIndexed { i, g -> MeasurementPoint(0, id, g, 0, RtkFixStatus.FIX, 0.01, 0.02, 0.0, -90.0, i, "NTRIP") },
        isClosed = true, createdAt = 0)

    /**
     * Searches the view tree depth first and returns the first MapView it finds. It returns null
     * when there is none, and the caller's !! turns that into a test failure.
     */
    private fun mapViewIn(v: View): MapView? = v as? MapView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { mapViewIn(g.getChildAt(it)) } }

    @Test
    fun drawsFeaturesAircraftAndGuidance_followsLifecycle_andShowsLoadErrors() {
        val project = MeasurementProject(1, "Field", 0, RtkMetadata("r", null, "WGS84"), activeFeatureId = null, features = listOf(
            feature(1, MeasurementType.Point(1), at(47.0, 8.0)),
            feature(2, MeasurementType.Area(1), at(47.0, 8.0), at(47.001, 8.0), at(47.001, 8.001))))
        val probe = ScreenHarness {
            SatelliteMiniMapView(project, Flight(position = at(47.0005, 8.0005), heading = 90.0), guidanceTarget = at(47.002, 8.002))
        }
        val view = mapViewIn(probe.activity.window.decorView)!!
        val map = view.map
        // Markers: 1 point + 3 area vertices + guidance target + aircraft arrow.
        probe.waitUntil { map.markers.size == 6 }
        val lines = map.polylines.map { it.points }
        // The closed area repeats its first vertex; the guidance line runs aircraft -> target; the heading line starts at the aircraft.
        assertTrue(lines.contains(listOf(LatLng(47.0, 8.0), LatLng(47.001, 8.0), LatLng(47.001, 8.001), LatLng(47.0, 8.0))))
        assertTrue(lines.contains(listOf(LatLng(47.0005, 8.0005), LatLng(47.002, 8.002))))
        // There are exactly three lines: the closed area ring, the guidance line and the heading
        // line. Only the points of the first two are compared.
        assertEquals(3, lines.size)
        // The camera is fitted to bounds, not moved to a single position.
        assertTrue(map.cameraUpdates.last().bounds != null)
        assertEquals(listOf("create", "start", "resume"), view.lifecycleCalls)

        // A low-memory call on the activity must reach the map view and become its latest recorded
        // lifecycle call.
        probe.activity.onLowMemory()
        assertEquals("lowMemory", view.lifecycleCalls.last())

        view.failLoading("tiles 503")
        // idle lets the error state recompose before the texts are read. The expected text is the
        // status string formatted with the failure reason.
        probe.idle()
        assertTrue(probe.texts().contains(probe.activity.getString(R.string.MAP_STATUS_ERROR, "tiles 503")))
    }
}
