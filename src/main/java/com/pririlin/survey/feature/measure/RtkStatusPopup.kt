/*
 * Draws a focusable status popup, anchored at the top start of its parent and shifted 140 pixels
 * down, that reads everything from one MeasureUiState snapshot. The upper section shows the RTK
 * receiver: status, fix-based signal quality, satellite count, NTRIP connection and a module
 * switch. The lower section shows flight GNSS telemetry. The private helpers turn status enums and
 * connection states into a label and colour pair, and PopupRow draws each pair. The popup keeps no
 * state of its own, and its three callbacks are handed straight to the dismiss request, the switch
 * and the settings link.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.survey.ConnectionState
import com.pririlin.survey.model.GnssSignalLevel
import com.pririlin.survey.model.RtkFixStatus
import com.pririlin.survey.R.string as MeasureStrings
import effects.glassBackground
import theme.AppColors
import theme.AppFonts

/**
 * Popup width in dp, applied through popupWidth.dp. As a top-level public const it is visible to
 * the rest of the package.
 */
const val popupWidth = 250

/**
 * One label and value line. SpaceBetween pushes the label to the left edge and the value to the
 * right, and a 6 dp dot in the same colour as the value sits before it, so the colour passed in
 * tints both the dot and the text.
 */
@Composable
private fun PopupRow(label: String, value: String, color: Color) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, color = AppColors.textPrimary(), fontSize = 12.sp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.size(6.dp).background(color, CircleShape))
            Text(
                text = value,
                modifier = Modifier.padding(start = 6.dp),
                color = color,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.fontFamily()
            )
        }
    }
}

@Composable
fun RtkStatusPopup(
    uiState: MeasureUiState,
    onDismiss: () -> Unit,
    onOpenSettings: () -> Unit,
    onToggleRtkModule: (Boolean) -> Unit
) {
    // Because focusable is true, a back press or a tap outside the popup sends onDismissRequest,
    // which calls onDismiss. The IntOffset is measured in pixels, not dp.
    Popup(
        alignment = Alignment.TopStart,
        offset = IntOffset(0, 140),
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = true)
    ) {
        Column(
            modifier = Modifier.width(popupWidth.dp).glassBackground(14.dp).padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(MeasureStrings.rtkTitle),
                color = AppColors.textSecondary(),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            val statusState = uiState.rtkStatus
            val telemetry = uiState.rtkTelemetry
            // The signal row is derived from the fix status, not from a measured strength. For
            // example, FLOAT becomes the moderate label in the warning colour.
            val (signalLabel, signalColor) = rtkSignalLevelOf(telemetry.fixStatus)
            PopupRow(
                stringResource(MeasureStrings.statusLabel),
                rtkStatusLabel(telemetry.fixStatus, statusState),
                statusColor(telemetry.fixStatus, statusState)
            )
            PopupRow(stringResource(MeasureStrings.signalLabel), signalLabel, signalColor)
            PopupRow(
                stringResource(MeasureStrings.satellitesLabel),
                telemetry.satelliteCount?.toString() ?: "--",
                AppColors.textSecondary()
            )
            // The NTRIP row depends only on the connection state and is separate from the receiver
            // telemetry above it.
            val (ntripLabel, ntripColor) = ntripStatusOf(uiState.networkRtkConnectionState)
            PopupRow(stringResource(MeasureStrings.ntripLabel), ntripLabel, ntripColor)
            // rtkEnabled is nullable and has three cases: true shows the on label in the success
            // colour, false shows the off label, and null also shows the off label in the primary
            // text colour.
            val rtkEnabled = telemetry.rtkEnabled
            // This row copies PopupRow's layout but puts a switch where the dot would be.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(MeasureStrings.rtkLabel),
                    color = AppColors.textPrimary(),
                    fontSize = 12.sp
                )
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // Any value other than true, null included, selects the off string.
                    Text(
                        text = stringResource(if (rtkEnabled == true) MeasureStrings.on else MeasureStrings.off),
                        modifier = Modifier.padding(end = 8.dp),
                        color = if (rtkEnabled == true) AppColors.success() else AppColors.textPrimary(),
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFonts.fontFamily()
                    )
                    // The switch stays disabled while the module state is unknown
                    Switch(
                        checked = rtkEnabled == true,
                        onCheckedChange = onToggleRtkModule,
                        modifier = Modifier.scale(0.75f),
                        enabled = rtkEnabled != null,
                        colors = SwitchDefaults.colors(checkedTrackColor = AppColors.success())
                    )
                }
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp), color = AppColors.divider())
            Text(
                text = stringResource(MeasureStrings.telemetryTitle),
                color = AppColors.textSecondary(),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            // The second section takes its values from flightTelemetry, not rtkTelemetry, so the
            // two signal and satellite rows can show different figures.
            val (gnssLabel, gnssColor) = gnssSignalLevelLabel(uiState.flightTelemetry.gnssSignalLevel)
            PopupRow(stringResource(MeasureStrings.signalLabel), gnssLabel, gnssColor)
            PopupRow(
                stringResource(MeasureStrings.satellitesLabel),
                uiState.flightTelemetry.satelliteCount?.toString() ?: "--",
                AppColors.textSecondary()
            )
            // The padding comes before clickable, so the 14 dp gap above is not tappable, while
            // fillMaxWidth makes the full popup width open settings.
            Text(
                text = stringResource(MeasureStrings.openSettings),
                modifier = Modifier.padding(top = 14.dp).fillMaxWidth().clickable(onClick = onOpenSettings),
                color = AppColors.accent(),
                fontSize = 12.5.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * UNKNOWN uses the same text as NONE and differs from it only in its neutral colour.
 */
@Composable
private fun gnssSignalLevelLabel(level: GnssSignalLevel): Pair<String, Color> =
    when (level) {
        GnssSignalLevel.STRONG -> stringResource(MeasureStrings.signalStrong) to AppColors.success()
        GnssSignalLevel.MODERATE -> stringResource(MeasureStrings.signalModerate) to AppColors.warning()
        GnssSignalLevel.WEAK -> stringResource(MeasureStrings.signalWeak) to AppColors.caution()
        GnssSignalLevel.NONE -> stringResource(MeasureStrings.signalNone) to AppColors.error()
        GnssSignalLevel.UNKNOWN -> stringResource(MeasureStrings.signalNone) to AppColors.textPrimary()
    }

/**
 * In the Error case, state.message is passed as a format argument to the ntripError string.
 */
@Composable
private fun ntripStatusOf(state: ConnectionState): Pair<String, Color> =
    when (state) {
        is ConnectionState.Idle -> stringResource(MeasureStrings.ntripIdle) to AppColors.textPrimary()
        is ConnectionState.Connecting -> stringResource(MeasureStrings.ntripConnecting) to AppColors.warning()
        is ConnectionState.Connected -> stringResource(MeasureStrings.ntripConnected) to AppColors.success()
        is ConnectionState.Error -> stringResource(MeasureStrings.ntripError, state.message) to AppColors.error()
    }

/**
 * Uses the same four strength strings as gnssSignalLevelLabel, so both signal rows read on one
 * scale. LOST and NONE share the error colour, while UNAVAILABLE is shown neutrally.
 */
@Composable
private fun rtkSignalLevelOf(status: RtkFixStatus): Pair<String, Color> =
    when (status) {
        RtkFixStatus.FIX -> stringResource(MeasureStrings.signalStrong) to AppColors.success()
        RtkFixStatus.FLOAT -> stringResource(MeasureStrings.signalModerate) to AppColors.warning()
        RtkFixStatus.SINGLE -> stringResource(MeasureStrings.signalWeak) to AppColors.caution()
        RtkFixStatus.LOST, RtkFixStatus.NONE -> stringResource(MeasureStrings.signalNone) to AppColors.error()
        RtkFixStatus.UNAVAILABLE -> stringResource(MeasureStrings.signalNone) to AppColors.textPrimary()
    }
