/*
 * Hosts a MapLibre MapView inside Compose to show satellite raster tiles, and draws the project's
 * measurement features, the flight position with a heading line and arrow, the device location and
 * a guidance target on top. The composable creates one MapView per composition, forwards host
 * lifecycle and low-memory callbacks to it, and requests the map asynchronously. Only once the
 * raster style has been applied are mapRef and styleReadyRef set, and the camera, gesture, zoom
 * and overlay effects wait for them. Load and failure listeners plus connectivity changes move
 * loadState between MapState values, which a small badge shows. Each overlay pass clears the map
 * and re-adds every annotation.
 */
package com.pririlin.survey.core.map

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.survey.Flight
import app.survey.GeoPoint
import app.survey.MeasurementProject
import app.survey.MeasurementType
import com.pririlin.survey.core.map.MapResources
import theme.AppColors
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.Icon as MapIcon
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.module.http.HttpRequestImpl
import org.maplibre.android.storage.FileSource
import org.maplibre.android.style.layers.RasterLayer
import org.maplibre.android.style.sources.RasterSource
import org.maplibre.android.style.sources.TileSet
import java.io.File
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

private const val TAG = "SatelliteMiniMapView"

private const val SOURCE_ID = "satellite-source"
private const val LAYER_ID = "satellite-layer"
private const val TILE_URL = "https://server.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/{z}/{y}/{x}"
/**
 * Used for a single-point camera fit and as the maximum zoom, unless interactive mode with
 * extended zoom raises the cap to MAX_ZOOM_EXTENDED.
 */
private const val DEFAULT_ZOOM = 16.0
private const val MAX_ZOOM_EXTENDED = 20.0
/**
 * If both the latitude and longitude spans of the overlay points are below this, fitCameraToBounds
 * centres on one point instead of fitting bounds.
 */
private const val MIN_SPAN_DEG = 1e-4
/**
 * Sphere radius in metres, used by the flat small-distance offset in projectHeadingPoint.
 */
private const val EARTH_RADIUS_M = 6_378_137.0
private const val HEADING_ARROW_M = 10.0
/**
 * The hex literal is a Long because it exceeds Int range; toInt keeps the same 32 bits as an
 * opaque white ARGB value.
 */
private const val WHITE = 0xFFFFFFFF.toInt()
/**
 * Compose colours are converted once to ARGB ints, because markers and polylines take Int colours.
 */
private val WAYPOINT_COLOR = AppColors.pointFeature.toArgb()
private val DISTANCE_COLOR = AppColors.distanceFeature.toArgb()
private val AREA_COLOR = AppColors.areaFeature.toArgb()
private val GUIDANCE_COLOR = AppColors.guidanceLine.toArgb()
/**
 * Icon sizes are in dp and are turned into pixels with the display density when each bitmap is
 * drawn.
 */
private const val SMALL_MARKER_DP = 8
private const val ICON_SIZE_DP = 16
private const val ARROW_SIZE_DP = 10

/**
 * INIT_LOCK and the volatile flag form a double-checked guard, so MapLibre setup runs at most once
 * per process even if several compositions start together.
 */
private val INIT_LOCK = Any()

@Volatile
private var initialized = false

/**
 * interactive turns on gestures and zoom buttons and switches camera handling from refitting on
 * every redraw to a single fit. allowExtendedZoom matters only when interactive is true.
 */
@Composable
fun SatelliteMiniMapView(
    project: MeasurementProject? = null,
    flight: Flight = Flight(),
    deviceLocation: GeoPoint? = null,
    interactive: Boolean = false,
    allowExtendedZoom: Boolean = false,
    guidanceTarget: GeoPoint? = null,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val loadState = remember { mutableStateOf<MapState>(MapState.Loading) }
    // remember runs this block once per composition. MapLibre must be initialized before a MapView
    // is constructed, and a construction failure leaves null, which the effect below turns into an
    // Error state.
    val mapViewRef = remember {
        initMapLibre(context)
        val session = newMapSessionId()
        recordMapSession(session)
        Log.i(TAG, "MapView instance created (should log once per screen, not per collapse/expand toggle) session=$session")
        logResourceCache(context)
        try {
            MapView(context)
        } catch (t: Throwable) {
            Log.e(TAG, "MapView construction FAILED - satellite map unavailable this session", t)
            null
        }
    }
    LaunchedEffect(mapViewRef) {
        if (mapViewRef == null) {
            loadState.value = MapState.Error("Map failed to initialize")
        }
    }
    // mapRef stays null until the style callback in applySatelliteStyle stores the map, so a
    // non-null value also means a style has been applied.
    val mapRef = remember { mutableStateOf<MapLibreMap?>(null) }
    val styleReadyRef = remember { mutableStateOf(false) }
    val isOnline by rememberIsOnline()
    // Icons are rendered once per composition, using the density at that moment; only the heading
    // arrow is rebuilt on each draw.
    val waypointIcon = remember { createDotIcon(context, WAYPOINT_COLOR, SMALL_MARKER_DP) }
    val distanceIcon = remember { createDotIcon(context, DISTANCE_COLOR, SMALL_MARKER_DP) }
    val areaIcon = remember { createDotIcon(context, AREA_COLOR, SMALL_MARKER_DP) }
    val deviceLocationIcon = remember { createDotIcon(context, WHITE, ARROW_SIZE_DP) }
    val guidanceTargetIcon = remember { createRingIcon(context, GUIDANCE_COLOR, ICON_SIZE_DP) }

    // When the observer is added, the lifecycle replays events up to its current state, so a
    // MapView composed under a resumed owner receives onCreate, onStart and onResume in that
    // order.
    DisposableEffect(lifecycleOwner, mapViewRef) {
        val mv = mapViewRef
        if (mv == null) return@DisposableEffect onDispose {}
        val lifecycle = lifecycleOwner.lifecycle
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            try {
                when (event) {
                    // No saved instance state is passed, so the map starts fresh each time it is
                    // created.
                    Lifecycle.Event.ON_CREATE -> { Log.i(TAG, "lifecycle ON_CREATE -> mapView.onCreate()"); mv.onCreate(null) }
                    Lifecycle.Event.ON_START -> { Log.i(TAG, "lifecycle ON_START -> mapView.onStart()"); mv.onStart() }
                    Lifecycle.Event.ON_RESUME -> { Log.i(TAG, "lifecycle ON_RESUME -> mapView.onResume()"); mv.onResume() }
                    Lifecycle.Event.ON_PAUSE -> { Log.i(TAG, "lifecycle ON_PAUSE -> mapView.onPause()"); mv.onPause() }
                    Lifecycle.Event.ON_STOP -> { Log.i(TAG, "lifecycle ON_STOP -> mapView.onStop()"); mv.onStop() }
                    Lifecycle.Event.ON_DESTROY -> { Log.i(TAG, "lifecycle ON_DESTROY -> mapView.onDestroy()"); mv.onDestroy() }
                    else -> Unit
                }
            } catch (t: Throwable) {
                Log.e(TAG, "MapView lifecycle callback ($event) FAILED", t)
            }
        }
        lifecycle.addObserver(lifecycleObserver)
        // isOnline is a delegated local, so this reads connectivity when the callback fires. A
        // view that finishes loading while offline is labelled as offline with a local map.
        val finishedListener = MapView.OnDidFinishLoadingMapListener {
            try {
                val snap = isOnline
                val newState = if (snap) MapState.Online else MapState.OfflineWithLocalMap
                Log.i(TAG, "map finished loading tiles for current view: online=$snap -> $newState")
                loadState.value = newState
            } catch (t: Throwable) {
                Log.e(TAG, "OnDidFinishLoadingMapListener callback FAILED", t)
            }
        }
        mv.addOnDidFinishLoadingMapListener(finishedListener)
        // A failure while online is shown as an error with the reason; while offline it is shown
        // as OfflineWithoutMap.
        val failedListener = MapView.OnDidFailLoadingMapListener { reason ->
            try {
                val snap = isOnline
                val newState = if (snap) MapState.Error(reason) else MapState.OfflineWithoutMap
                Log.w(TAG, "map/style/tile load FAILED: $reason online=$snap -> $newState (see also logcat tag Mbgl-HttpRequest)")
                loadState.value = newState
            } catch (t: Throwable) {
                Log.e(TAG, "OnDidFailLoadingMapListener callback FAILED", t)
            }
        }
        mv.addOnDidFailLoadingMapListener(failedListener)
        Log.i(TAG, "getMapAsync: requesting MapLibreMap instance")
        try {
            // The callback starts the map locked down, with no logo, attribution, compass or
            // gestures, and zoom capped at DEFAULT_ZOOM. The effects keyed on mapRef loosen these
            // once the style callback publishes the map.
            mv.getMapAsync { map ->
                try {
                    Log.i(TAG, "getMapAsync: MapLibreMap ready")
                    map.uiSettings.apply {
                        isLogoEnabled = false
                        isAttributionEnabled = false
                        isCompassEnabled = false
                        setAllGesturesEnabled(false)
                    }
                    map.setMaxZoomPreference(DEFAULT_ZOOM)
                    applySatelliteStyle(mapRef, styleReadyRef, loadState, map)
                } catch (t: Throwable) {
                    Log.e(TAG, "getMapAsync callback FAILED", t)
                    loadState.value = MapState.Error(t.message ?: t::class.simpleName ?: "Unknown error initializing map")
                }
            }
        } catch (t: Throwable) {
            Log.e(TAG, "getMapAsync FAILED to even dispatch", t)
            loadState.value = MapState.Error(t.message ?: t::class.simpleName ?: "Unknown error requesting map instance")
        }
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
            mv.removeOnDidFinishLoadingMapListener(finishedListener)
            mv.removeOnDidFailLoadingMapListener(failedListener)
            // Destroys the MapView when it leaves composition, even if the host lifecycle is still
            // alive; a started map is paused and stopped first, so it releases what onStart took.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) mv.onPause()
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) mv.onStop()
            mv.onDestroy()
        }
    }

    // Example: Online and then connectivity drops gives OfflineWithLocalMap with no reload. An
    // Error or OfflineWithoutMap state followed by connectivity returning gives Loading and a new
    // style request, but only if mapRef already holds a map.
    LaunchedEffect(isOnline) {
        val current = loadState.value
        if (!isOnline && current == MapState.Online) {
            Log.i(TAG, "connectivity lost while ONLINE - relabeling OFFLINE_WITH_LOCAL_MAP (tiles already on screen remain valid)")
            loadState.value = MapState.OfflineWithLocalMap
            return@LaunchedEffect
        }
        if (isOnline && (current is MapState.Error || current == MapState.OfflineWithoutMap)) {
            val map = mapRef.value ?: return@LaunchedEffect
            Log.i(TAG, "connectivity restored while in $current - retrying satellite style/tile load")
            loadState.value = MapState.Loading
            applySatelliteStyle(mapRef, styleReadyRef, loadState, map)
        }
    }

    // Only low-memory events are forwarded to the MapView; configuration changes and trim levels
    // are ignored.
    DisposableEffect(context, mapViewRef) {
        val mv = mapViewRef ?: return@DisposableEffect onDispose {}
        val callbacks = object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration) = Unit
            override fun onLowMemory() = mv.onLowMemory()
            override fun onTrimMemory(level: Int) = Unit
        }
        context.registerComponentCallbacks(callbacks)
        onDispose {
            context.unregisterComponentCallbacks(callbacks)
        }
    }

    // Keyed on mapRef, so it runs again once the map arrives and overrides the gestures-off
    // default set in getMapAsync.
    LaunchedEffect(mapRef.value, interactive) {
        try {
            mapRef.value?.uiSettings?.setAllGesturesEnabled(interactive)
        } catch (t: Throwable) {
            Log.e(TAG, "setAllGesturesEnabled FAILED", t)
        }
    }

    LaunchedEffect(mapRef.value, interactive, allowExtendedZoom) {
        // Example: interactive with allowExtendedZoom gives 20; interactive without it, or any
        // non-interactive view, gives 16.
        val maxZoom = if (interactive && allowExtendedZoom) MAX_ZOOM_EXTENDED else DEFAULT_ZOOM
        try {
            mapRef.value?.setMaxZoomPreference(maxZoom)
        } catch (t: Throwable) {
            Log.e(TAG, "setMaxZoomPreference FAILED", t)
        }
    }

    // Not keyed on the overlay data, so in interactive mode later data changes leave the user's
    // camera alone. It fits again only when interactive, the map or style readiness changes.
    LaunchedEffect(interactive, mapRef.value, styleReadyRef.value) {
        if (!interactive) return@LaunchedEffect
        val map = mapRef.value ?: return@LaunchedEffect
        if (!styleReadyRef.value) return@LaunchedEffect
        try {
            fitCamera(map, project, flight, deviceLocation, guidanceTarget)
        } catch (t: Throwable) {
            Log.e(TAG, "fitCamera FAILED", t)
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (mapViewRef != null) {
            // The factory returns the remembered instance, so recomposition never creates a second
            // MapView.
            AndroidView(
                factory = { mapViewRef },
                modifier = Modifier.fillMaxSize()
            )
        }
        if (interactive) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each tap animates one zoom level in or out; the zoom cap set above still limits
                // how far in it goes.
                ZoomButton(Icons.Default.Add, stringResource(MapResources.MAP_ZOOM_IN)) {
                    mapRef.value?.animateCamera(CameraUpdateFactory.zoomIn())
                }
                ZoomButton(Icons.Default.Remove, stringResource(MapResources.MAP_ZOOM_OUT)) {
                    mapRef.value?.animateCamera(CameraUpdateFactory.zoomOut())
                }
            }
        }
        // Placed last in the Box so it draws above the map and the buttons.
        MapLoadStateBadge(
            state = loadState.value,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(8.dp)
        )
    }

    // Keyed on position and heading rather than the whole flight, so other flight changes do not
    // trigger a redraw.
    LaunchedEffect(
        mapRef.value,
        styleReadyRef.value,
        project,
        flight.position,
        flight.heading,
        deviceLocation,
        guidanceTarget,
        interactive
    ) {
        // With no map or no applied style there is nothing to draw on; the effect reruns when
        // either key changes.
        val map = mapRef.value ?: return@LaunchedEffect
        if (!styleReadyRef.value) return@LaunchedEffect
        try {
            // refitCamera decides whether the camera is refitted after drawing. It gets the
            // negation of interactive, so the non-interactive
            // preview refits on every redraw, while interactive mode fits only once through the
            // effect above.
            drawOverlay(
                map = map,
                project = project,
                flight = flight,
                context = context,
                pointFeatureIcon = waypointIcon,
                distancePointIcon = distanceIcon,
                areaPointIcon = areaIcon,
                deviceLocationIcon = deviceLocationIcon,
                deviceLocation = deviceLocation,
                guidanceTarget = guidanceTarget,
                guidanceTargetIcon = guidanceTargetIcon,
                refitCamera = !interactive
            )
        } catch (t: Throwable) {
            Log.e(TAG, "drawOverlay FAILED", t)
        }
    }
}

/**
 * The flag is set only after onMapLibreInitialized returns, so if setup throws before then, the
 * next call tries again. The application context is passed so the process-wide instance does not
 * hold the calling context.
 */
private fun initMapLibre(context: Context) {
    if (initialized) return
    synchronized(INIT_LOCK) {
        if (!initialized) {
            Log.i(TAG, "MapLibre.getInstance: initializing (process-wide, once)")
            MapLibre.getInstance(context.applicationContext)
            try {
                // Makes MapLibre log the URL of failed HTTP requests; if this cannot be enabled,
                // setup continues with only a warning.
                HttpRequestImpl.enablePrintRequestUrlOnFailure(true)
            } catch (t: Throwable) {
                Log.w(TAG, "Failed to enable MapLibre HTTP request-URL-on-failure logging", t)
            }
            onMapLibreInitialized()
            initialized = true
        }
    }
}

/**
 * Adds up the size of every file under the MapLibre resource cache directory, for logging only; an
 * unreadable path just logs a warning.
 */
private fun logResourceCache(context: Context) {
    try {
        val dir = File(FileSource.getResourcesCachePath(context))
        val exists = dir.exists()
        val sizeBytes = if (exists) dir.walkTopDown().filter { it.isFile }.sumOf { it.length() } else 0L
        Log.i(TAG, "cache availability: path=${dir.absolutePath} exists=$exists approxSizeBytes=$sizeBytes")
    } catch (t: Throwable) {
        Log.w(TAG, "Failed to inspect MapLibre resource cache path", t)
    }
}

/**
 * Shows nothing while loading or online. OfflineWithLocalMap gets the info colour;
 * OfflineWithoutMap and Error get the warning colour.
 */
@Composable
private fun MapLoadStateBadge(state: MapState, modifier: Modifier = Modifier) {
    if (state is MapState.Loading || state is MapState.Online) return
    val hasLocalMap = state is MapState.OfflineWithLocalMap
    val label = when (state) {
        is MapState.OfflineWithLocalMap -> stringResource(MapResources.MAP_STATUS_OFFLINE_LOCAL)
        is MapState.OfflineWithoutMap -> stringResource(MapResources.MAP_STATUS_OFFLINE_NO_MAP)
        is MapState.Error -> stringResource(MapResources.MAP_STATUS_ERROR, state.message)
        else -> return
    }
    val bg = if (hasLocalMap) AppColors.statusInfo else AppColors.statusWarning
    val fg = AppColors.onControl
    Text(
        text = label,
        modifier = modifier
            .background(bg.copy(alpha = 0.85f), RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = fg,
        fontSize = 11.sp
    )
}

/**
 * Builds a style with one raster source of 256-pixel tiles from TILE_URL and one raster layer
 * drawing it. TileSet's first argument is the TileJSON spec version. Errors thrown while building
 * or setting the style become an Error state here; tile failures arrive later through the
 * failed-loading listener. Setting mapRef and styleReadyRef in the callback is what starts the
 * camera and overlay effects.
 */
private fun applySatelliteStyle(
    mapRef: MutableState<MapLibreMap?>,
    styleReadyRef: MutableState<Boolean>,
    loadState: MutableState<MapState>,
    map: MapLibreMap
) {
    try {
        val style = Style.Builder()
            .withSource(
                RasterSource(
                    SOURCE_ID,
                    TileSet("2.1.0", TILE_URL),
                    256
                )
            )
        style.withLayer(RasterLayer(LAYER_ID, SOURCE_ID))
        Log.i(TAG, "setStyle: applying satellite raster style (source=$TILE_URL)")
        map.setStyle(
            style
        ) {
            Log.i(TAG, "setStyle: style applied - raster source registered, awaiting tile loads")
            mapRef.value = map
            styleReadyRef.value = true
        }
    } catch (t: Throwable) {
        Log.e(TAG, "applySatelliteStyle FAILED", t)
        loadState.value = MapState.Error(t.message ?: t::class.simpleName ?: "Unknown error applying map style")
    }
}

/**
 * Fits the camera to the same set of points that drawOverlay refits to.
 */
private fun fitCamera(
    map: MapLibreMap,
    project: MeasurementProject?,
    flight: Flight,
    deviceLocation: GeoPoint?,
    guidanceTarget: GeoPoint?
) {
    fitCameraToBounds(map, collectOverlayPoints(project, flight, deviceLocation, guidanceTarget))
}

/**
 * Example: points at (10.0, 20.0) and (10.00005, 20.00005) span 5e-5 degrees each way, below
 * MIN_SPAN_DEG, so the camera centres on the first point at zoom 16. Points 0.01 degrees apart are
 * fitted as bounds with 80 pixels of padding. A single point always takes the centring branch, and
 * no points leave the camera as it is.
 */
private fun fitCameraToBounds(map: MapLibreMap, points: List<LatLng>) {
    if (points.isEmpty()) return
    val south = points.minOf { it.latitude }
    val north = points.maxOf { it.latitude }
    val west = points.minOf { it.longitude }
    val east = points.maxOf { it.longitude }
    if (north - south < MIN_SPAN_DEG && east - west < MIN_SPAN_DEG) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(points.first(), DEFAULT_ZOOM))
    } else {
        val bounds = LatLngBounds.Builder().apply { points.forEach { include(it) } }.build()
        // Any exception from the bounds update is discarded, leaving the camera where it was.
        runCatching {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80))
        }
    }
}

/**
 * Order matters: feature points come first, then guidance target, flight position and device
 * location, and the first point is the centre used for a tight cluster.
 */
private fun collectOverlayPoints(
    project: MeasurementProject?,
    flight: Flight,
    deviceLocation: GeoPoint?,
    guidanceTarget: GeoPoint?
): List<LatLng> = buildList {
    // This local add takes a GeoPoint and forwards to the list's own add for LatLng; calls resolve
    // by argument type.
    fun add(p: GeoPoint) = add(LatLng(p.latitude, p.longitude))
    project?.features?.forEach { feature -> feature.points.forEach { add(it.position) } }
    guidanceTarget?.let(::add)
    flight.position?.let(::add)
    deviceLocation?.let(::add)
}

/**
 * map.clear removes every existing annotation, so each call rebuilds the whole overlay from the
 * current inputs. Later additions draw over earlier ones, so the flight arrow and device location
 * are drawn above features and the guidance line.
 */
private fun drawOverlay(
    map: MapLibreMap,
    project: MeasurementProject?,
    flight: Flight,
    context: Context,
    pointFeatureIcon: MapIcon,
    distancePointIcon: MapIcon,
    areaPointIcon: MapIcon,
    deviceLocationIcon: MapIcon,
    deviceLocation: GeoPoint?,
    guidanceTarget: GeoPoint?,
    guidanceTargetIcon: MapIcon,
    refitCamera: Boolean
) {
    map.clear()
    project?.features?.forEach { feature ->
        val points = feature.points.map { it.position }
        // Point and distance features are drawn as open routes; an area is closed only when the
        // feature says so.
        when (feature.type) {
            is MeasurementType.Point -> drawPointRoute(map, points, closed = false, color = WAYPOINT_COLOR, icon = pointFeatureIcon)
            is MeasurementType.Distance -> drawPointRoute(map, points, closed = false, color = DISTANCE_COLOR, icon = distancePointIcon)
            is MeasurementType.Area -> drawPointRoute(map, points, closed = feature.isClosed, color = AREA_COLOR, icon = areaPointIcon)
        }
    }
    // The guidance line from the flight position to the target is drawn only when both exist; the
    // target marker is drawn even without a flight position.
    guidanceTarget?.let { target ->
        val latLng = target.toLatLng()
        flight.position?.let { head ->
            map.addPolyline(PolylineOptions().add(head.toLatLng(), latLng).color(GUIDANCE_COLOR).width(2.5f))
        }
        map.addMarker(MarkerOptions().position(latLng).icon(guidanceTargetIcon))
    }
    flight.position?.let { head ->
        val headLatLng = head.toLatLng()
        map.addPolyline(PolylineOptions().add(headLatLng, projectHeadingPoint(head, flight.heading)).color(WHITE).width(2.5f))
        // The heading is baked into the arrow bitmap, so a new icon is made on every draw.
        val arrowIcon = createArrowIcon(context, WHITE, ARROW_SIZE_DP, flight.heading)
        map.addMarker(MarkerOptions().position(headLatLng).icon(arrowIcon))
    }
    deviceLocation?.let { map.addMarker(MarkerOptions().position(it.toLatLng()).icon(deviceLocationIcon)) }
    // Callers pass true here when the camera should be fitted to everything drawn.
    if (refitCamera) fitCameraToBounds(map, collectOverlayPoints(project, flight, deviceLocation, guidanceTarget))
}

/**
 * Every point gets a marker. A line needs at least two points. Example: A, B, C closed becomes A,
 * B, C, A; if C already equals A, no extra point is added.
 */
private fun drawPointRoute(map: MapLibreMap, points: List<GeoPoint>, closed: Boolean, color: Int, icon: MapIcon) {
    val latLngs = points.map { it.toLatLng() }
    latLngs.forEach { map.addMarker(MarkerOptions().position(it).icon(icon)) }
    if (latLngs.size < 2) return
    val renderedPoints = if (closed && latLngs.first() != latLngs.last()) latLngs + latLngs.first() else latLngs
    map.addPolyline(PolylineOptions().addAll(renderedPoints).color(color).width(3f))
}

/**
 * Heading is in degrees clockwise from north: 0 points north and 90 points east. Metres are turned
 * into degrees with a local flat-earth approximation. Example: heading 90 at latitude 60 gives
 * eastM 10 and dLon = toDegrees(10 / (6378137 × 0.5)) ≈ 0.00018 degrees, with dLat about zero.
 */
private fun projectHeadingPoint(origin: GeoPoint, headingDegrees: Double): LatLng {
    val headingRad = Math.toRadians(headingDegrees)
    val northM = cos(headingRad) * HEADING_ARROW_M
    val eastM = sin(headingRad) * HEADING_ARROW_M
    val latRad = Math.toRadians(origin.latitude)
    val dLat = Math.toDegrees(northM / EARTH_RADIUS_M)
    val dLon = Math.toDegrees(eastM / (EARTH_RADIUS_M * cos(latRad)))
    return LatLng(origin.latitude + dLat, origin.longitude + dLon)
}

/**
 * The pixel size is at least 1; for example, 10 dp at density 2.5 gives 25 px. The canvas is
 * rotated about its centre before the path is drawn, so the tip, drawn at top centre, points along
 * the heading. The shape has two base corners and a notch at 70 percent of the height.
 */
private fun createArrowIcon(context: Context, color: Int, sizeDp: Int, headingDegrees: Double): MapIcon {
    val px = max((sizeDp * context.resources.displayMetrics.density).toInt(), 1)
    val bmp = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
    Canvas(bmp).apply {
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color; style = Paint.Style.FILL }
        val s = px.toFloat()
        val cp = s / 2f
        rotate(headingDegrees.toFloat(), cp, cp)
        val path = Path().apply {
            moveTo(cp, 0f)
            lineTo(s, s)
            lineTo(cp, s * 0.70f)
            lineTo(0f, s)
            close()
        }
        drawPath(path, p)
    }
    return IconFactory.getInstance(context).fromBitmap(bmp)
}

/**
 * Example at density 2: 16 dp gives 32 px, centre 16, stroke 4 and ring radius 14. The ring is
 * inset by half the stroke so it is not clipped at the edge. The inner dot has radius 8 in the
 * given colour, inside a white ring.
 */
private fun createRingIcon(context: Context, color: Int, sizeDp: Int): MapIcon {
    val density = context.resources.displayMetrics.density
    val px = max((sizeDp * density).toInt(), 1)
    val bmp = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
    Canvas(bmp).apply {
        val s = px / 2f
        val stroke = density * 2.0f
        val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = WHITE
            style = Paint.Style.STROKE
            strokeWidth = stroke
        }
        drawCircle(s, s, s - stroke / 2f, ringPaint)
        val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        drawCircle(s, s, s * 0.5f, dotPaint)
    }
    return IconFactory.getInstance(context).fromBitmap(bmp)
}

/**
 * A filled circle whose diameter is the whole bitmap, with a pixel size of at least 1.
 */
private fun createDotIcon(context: Context, color: Int, sizeDp: Int): MapIcon {
    val px = max((sizeDp * context.resources.displayMetrics.density).toInt(), 1)
    val bmp = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
    Canvas(bmp).apply {
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        drawCircle(px / 2f, px / 2f, px / 2f, p)
    }
    return IconFactory.getInstance(context).fromBitmap(bmp)
}

private fun GeoPoint.toLatLng() = LatLng(latitude, longitude)

/**
 * A 40 dp circular button; the description is used as the icon's accessibility label.
 */
@Composable
private fun ZoomButton(icon: ImageVector, description: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(AppColors.controlSurface, CircleShape)
            .border(1.dp, AppColors.controlOutline, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(icon, contentDescription = description, tint = AppColors.onControl)
    }
}
