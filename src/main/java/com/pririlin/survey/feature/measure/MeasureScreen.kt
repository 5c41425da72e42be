/*
 * Renders the measurement screen from the view model's state flow and one-shot event flow. Unless
 * the drone is Connected, it shows only a centered message and returns early. Once connected, it
 * stacks overlays in one Box over the live video: the reticle, guidance, the status strip, the
 * utility and action stacks, the mini or expanded map, alerts, the block reason and the point
 * confirmation. Dialogs are composed after the Box. Three remembered values are local to the
 * screen: the point confirmation, set by events and cleared by a timer; the toast text, cleared by
 * the dialogs; and the map expansion flag, flipped by taps.
 */
package com.pririlin.survey.feature.measure

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.OpenInFull
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pririlin.survey.R
import com.pririlin.survey.core.map.SatelliteMiniMapView
import com.pririlin.survey.domain.usecase.BlockReason
import com.pririlin.survey.domain.usecase.StartCheckResult
import effects.glassBackground
import kotlinx.coroutines.delay
import locals.LocalUnitFormatter
import app.survey.DronePose as DroneConnectionState
import app.survey.MeasurementType
import scaling.ActionStackLayout
import scaling.WithUiScale
import com.pririlin.survey.feature.measure.MeasureColors
import theme.MeasureFonts

/**
 * Opened with ACTION_VIEW when the account alert's action is tapped.
 */
const val ACCOUNT_URL = "https://survey-portal.example/account.html"

/**
 * Measurement screen root.
 *
 * Shows a full-screen message until the drone is connected; otherwise the live view
 * with the measurement overlays, the mini map and the action stack.
 */
@Composable
fun MeasureScreen(
    onBack: () -> Unit = {},
    onOpenSettings: () -> Unit = {},
    onProjectSaved: (Long) -> Unit = {},
    viewModel: MeasureViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen can show the last state it received until collection resumes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Used to resolve the block-reason text and to start the account activity.
    val context = LocalContext.current

    // Device location for the mini map.
    val deviceLocation by rememberDeviceLocation()
    // Holds the formatted point-added text while its banner is shown; a ProgressEvent sets it, and
    // the timed effect further down or an ElapsedEvent clears it.
    var lastPointConfirmation by remember { mutableStateOf<String?>(null) }
    // Set by StatusEvent and handed to MeasureDialogs, which resets it through onDismissToast.
    var toastMessage by remember { mutableStateOf<String?>(null) }
    // Chooses between the collapsed mini-map card and the expanded map; the card's tap sets it and
    // the close button clears it.
    var mapExpanded by remember { mutableStateOf(false) }

    // Read here because stringResource is composable and cannot be called inside the collecting
    // coroutine. The format receives the feature's point count.
    val pointAddedFormat = stringResource(R.string.measure_point_added_format)
    // Keyed on Unit, so the collection starts once when the screen enters composition and is
    // cancelled when it leaves, not restarted on recomposition.
    LaunchedEffect(Unit) {
        // Events are handled one at a time in arrival order; for example, a ProgressEvent with
        // pointCount 3 puts 3 into the format string's placeholder.
        viewModel.events.collect { event ->
            when (event) {
                is MeasureEvent.ProgressEvent ->
                    lastPointConfirmation = String.format(pointAddedFormat, event.pointCount)
                is MeasureEvent.ElapsedEvent -> {
                    // Cleared before the callback so no point banner stays visible if the screen
                    // remains composed after the save.
                    lastPointConfirmation = null
                    onProjectSaved(event.draftId)
                }
                is MeasureEvent.StatusEvent -> toastMessage = event.message
            }
        }
    }

    // Fullscreen gate — overlays everything.
    when (uiState.connectionState) {
        is DroneConnectionState.Connected -> { /* fall through to normal rendering */ }
        // Each gate branch draws only the message and returns, so nothing further down, including
        // the dialogs, is composed in that state.
        DroneConnectionState.Syncing -> {
            CenteredMessage(stringResource(R.string.measure_syncing_message))
            return
        }
        is DroneConnectionState.Unregistered -> {
            // The when subject is not bound to a name, so the branch reads the state again and
            // casts it to reach replugRequired.
            val replugRequired = (uiState.connectionState as DroneConnectionState.Unregistered).replugRequired
            CenteredMessage(
                if (replugRequired) stringResource(R.string.measure_unregistered_replug_message)
                else stringResource(R.string.measure_unregistered_message)
            )
            return
        }
        // Idle also blocks the whole screen behind a message.
        DroneConnectionState.Idle -> {
            CenteredMessage(stringResource(R.string.measure_idle_message))
            return
        }
    }

    // True only for Allowed; it controls the reticle, the add button and whether the block reason
    // is shown.
    val ready = uiState.gateState is StartCheckResult.Allowed

    // Null when no feature is selected; that null also disables the finish action below.
    val selectedFeature = uiState.selectedFeature
    // The selected feature's type picks the color, falling back to the accent; the same color is
    // used for the reticle, the action buttons and the confirmation banner.
    val activeColor = selectedFeature?.type?.let { FeatureColorMapper.colorFor(it) }
        ?: MeasureColors.accent

    // ── Scaffold: live view + overlay ────────────────────────────────────────
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MeasureColors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // Live view — full-screen aspect-fill preview
        FpvVideoView(
            onSurfaceAvailable = viewModel::attachVideoSurface,
            onSurfaceDestroyed = viewModel::detachVideoSurface,
            modifier = Modifier.fillMaxSize(),
        )

        // The reticle appears only when capturing is allowed, at the marker size from settings.
        if (ready) {
            CaptureReticle(
                color = activeColor,
                size = uiState.settings.markerSizeDp.dp,
                modifier = Modifier.align(Alignment.Center),
            )
        }

        // Composed only while guidance is non-null; the target hint follows isNearNadir.
        uiState.guidance?.let { guidance ->
            PrecisionScope(
                guidance = guidance,
                showTargetHint = uiState.isNearNadir,
                onRequestNadir = viewModel::onNadir,
                modifier = Modifier.align(Alignment.Center),
            )
        }

        // Remembered without keys, so the insets and scale are computed once while this screen
        // stays composed.
        val contentInset = remember { ActionStackLayout.default() }

        // Top status bar.
        WithUiScale(contentInset.scale) {
            // The top padding is divided by the scale: a statusBarTop of 24dp at scale 1.2 gives
            // 20dp.
            TopStatusStrip(
                uiState = uiState,
                onOpenProjectList = onBack,
                onOpenSettings = onOpenSettings,
                onToggleRtkModule = viewModel::onToggleRtkModule,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = contentInset.statusBarTop / contentInset.scale)
                    .fillMaxWidth(),
            )
        }

        // Its enabled flag follows whether a guidance target exists, not the capture gate.
        LeftUtilityStack(
            onNadir = viewModel::onNadir,
            onForward = viewModel::onForward,
            onOpenSettings = onOpenSettings,
            onGoToPoint = viewModel::onOpenGoToPoint,
            enabled = uiState.guidanceTarget != null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 12.dp, top = 64.dp + contentInset.topInset),
        )

        // Collapsed mini map; tapping it opens the full map.
        if (!mapExpanded) {
            // The card width and the map size both come from miniMapSizeDp, so the header row
            // spans the map's width; the whole card is one tap target that expands the map.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 12.dp, bottom = 12.dp)
                    .width(uiState.settings.miniMapSizeDp.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .glassBackground(10.dp)
                    .clickable { mapExpanded = true },
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A missing altitude is formatted as 0.0 rather than left blank.
                    val unitFormatter = LocalUnitFormatter.current
                    Text(
                        text = unitFormatter.formatLength(uiState.flightTelemetry.altitude ?: 0.0),
                        color = MeasureColors.textMuted,
                        fontSize = 11.5.sp,
                        fontFamily = MeasureFonts.mono,
                    )
                    Icon(
                        imageVector = Icons.Default.OpenInFull,
                        contentDescription = stringResource(R.string.measure_expand_map),
                        modifier = Modifier.size(14.dp),
                        tint = MeasureColors.textTertiary,
                    )
                }
                HorizontalDivider(thickness = 1.dp, color = MeasureColors.border)
                // The guidance coordinate is null when no target is active.
                SatelliteMiniMapView(
                    uiState.project,
                    uiState.flightTelemetry,
                    deviceLocation,
                    guidanceTarget = uiState.guidanceTarget?.coordinate,
                    modifier = Modifier.size(uiState.settings.miniMapSizeDp.dp),
                )
            }
        }

        // The alerts stack above the flight panel row with 8dp gaps, all anchored to the bottom
        // center.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The nadir alert's action triggers the same nadir request as the left stack and the
            // reason tap.
            if (uiState.showNadirAlert) {
                AlertBanner(
                    message = stringResource(R.string.measure_nadir_alert),
                    onDismiss = viewModel::onDismissNadirAlert,
                    onAction = viewModel::onNadir,
                )
            }
            if (uiState.showRecordButtonAlert) {
                AlertBanner(
                    message = stringResource(R.string.measure_record_button_alert),
                    onDismiss = viewModel::onDismissRecordButtonAlert,
                )
            }
            // The action opens ACCOUNT_URL through an ACTION_VIEW intent.
            if (uiState.showAccountAlert) {
                AlertBanner(
                    message = stringResource(R.string.measure_account_alert),
                    onDismiss = {},
                    onAction = {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ACCOUNT_URL)))
                    },
                )
            }
            // The guidance panel sits beside the flight panel only while a guidance target exists.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Receives the whole state object and picks out what it needs.
                FlightInfoPanel(uiState)

                // Guidance panel — visible whenever a guidance point is active.
                uiState.guidanceTarget?.let { target ->
                    GuidancePanel(
                        target = target,
                        guidance = uiState.guidance,
                        rtkTelemetry = uiState.rtkTelemetry,
                        onStop = viewModel::onStopGuidance,
                        modifier = Modifier.padding(bottom = 6.dp),
                    )
                }
            }
        }

        // Points are not listed in the action stack.
        val features = uiState.project?.features.orEmpty()
            .filter { it.type !is MeasurementType.Point }

        // Measurement action stack.
        MeasurementActionStack(
            features = features,
            selectedMode = uiState.selectedMode,
            buttonColor = activeColor,
            addEnabled = ready,
            undoEnabled = uiState.canUndo,
            finishEnabled = uiState.selectedFeature != null,
            saveEnabled = uiState.canSave,
            onAddPoint = viewModel::onAddPoint,
            onSelectPoint = viewModel::onSelectPointMode,
            onSelectFeature = viewModel::onSelectFeature,
            onNewDistance = viewModel::onNewDistance,
            onNewArea = viewModel::onNewArea,
            onDeleteFeature = viewModel::onDeleteFeature,
            onFinish = viewModel::onFinishActiveFeature,
            onUndo = viewModel::onUndo,
            onSave = viewModel::onSaveClicked,
            measurement = uiState.latestMeasurement,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 80.dp + contentInset.topInset, end = 16.dp),
            style = contentInset,
        )

        // Why capturing is blocked; the nadir reason can be tapped to point the camera down.
        val reason = (uiState.gateState as? StartCheckResult.Blocked)?.reason
        // Null when the gate is not Blocked, and then nothing is drawn.
        val reasonText = reason?.let { it.textFor(context) }
        // The reason banner and the low-accuracy warning share one position, but they never show
        // together: one needs Blocked and the other needs Allowed.
        if (!ready && reasonText != null) {
            // Only the NOT_NADIR reason gets a tap handler; every other reason is plain text.
            val onReasonTap = if (reason == BlockReason.NOT_NADIR) viewModel::onNadir else null
            // The shared modifier is built first so that clickable can be added conditionally
            // before the inner padding.
            val reasonModifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 72.dp + contentInset.topInset)
                .glassBackground(20.dp)
            // clickable comes before the inner padding, so the padded area is part of the tap
            // target.
            Text(
                text = reasonText,
                modifier = (if (onReasonTap != null) reasonModifier.clickable(onClick = onReasonTap) else reasonModifier)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = MeasureColors.textSecondary,
                fontSize = 13.sp,
            )
        }

        // Warning shown while capturing is allowed.
        if ((uiState.gateState as? StartCheckResult.Allowed)?.lowAccuracyWarning == true) {
            // Shown only when the gate is Allowed and flags low accuracy; it takes the same spot
            // as the block reason.
            Text(
                text = stringResource(R.string.measure_ready_warning),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 72.dp + contentInset.topInset)
                    .glassBackground(20.dp)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = MeasureColors.warning,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // Point confirmation, hidden again after a short delay.
        lastPointConfirmation?.let { message ->
            LaunchedEffect(message) {
                // The effect is keyed on the text, so a different message restarts the 1200 ms
                // timer, while an identical string keeps the running timer and the banner
                // disappears on that earlier schedule.
                delay(1200)
                lastPointConfirmation = null
            }
            // At 110dp it sits below the reason or warning banner at 72dp.
            Text(
                text = message,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 110.dp + contentInset.topInset)
                    .background(activeColor, RoundedCornerShape(8.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = MeasureColors.onAccent,
            )
        }

        // Expanded map below the top bar.
        if (mapExpanded) {
            // Drawn after the other overlays in the Box, so it covers them from just below the top
            // bar to the bottom, while the collapsed card is not composed.
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(top = 64.dp + contentInset.topInset)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(MeasureColors.background),
            ) {
                // Header row with the title on the left and the close button on the right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.measure_map_title),
                        color = MeasureColors.textSecondary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // A 36dp circular button that collapses the map back into the card.
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(MeasureColors.surface)
                            .border(1.dp, MeasureColors.border, CircleShape)
                            .clickable { mapExpanded = false },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = stringResource(R.string.measure_close),
                            tint = MeasureColors.textSecondary,
                        )
                    }
                }
                // weight(1f) gives the map all the height left under the header row.
                SatelliteMiniMapView(
                    uiState.project,
                    uiState.flightTelemetry,
                    deviceLocation,
                    true,
                    true,
                    uiState.guidanceTarget?.coordinate,
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .clip(RoundedCornerShape(10.dp)),
                )
            }
        }
    }

    // Receives the pending toast and clears it through the callback.
    MeasureDialogs(
        uiState = uiState,
        viewModel = viewModel,
        toastMessage = toastMessage,
        onDismissToast = { toastMessage = null },
    )

    // Go-to-point dialog.
    if (uiState.showGoToPointDialog) {
        // Unlike the action stack, this dialog receives every feature, including points.
        GoToPointAddressDialog(
            target = uiState.guidanceTarget,
            features = uiState.project?.features.orEmpty(),
            onDismiss = viewModel::onDismissGoToPoint,
            onConfirmWaypoint = viewModel::onStartGuidance,
        )
    }
}

/**
 * Fills the screen with the background color and centers one text line; each gate state in
 * MeasureScreen uses it instead of the live view.
 */
@Composable
fun CenteredMessage(text: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MeasureColors.background),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = MeasureColors.textSecondary,
        )
    }
}
