/*
 * Draws the top bar of the measure screen from a MeasureUiState. The logo sits at the start, a
 * glass capsule in the middle shows the drone name, RTK fix, battery and remote signal, and the
 * project name sits at the end. statusColor and rtkStatusLabel turn the fix status plus readiness
 * into a colour and a label, so a FIX that is not Ready looks like a warning. The only local state
 * is whether the RTK popup is open. Taps go up through callbacks, and a project that is missing or
 * not saved shows the untitled-project string.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryFull
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.SettingsRemote
import androidx.compose.material.icons.filled.SignalCellularAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.survey.DronePose
import com.pririlin.survey.R
import com.pririlin.survey.model.RtkFixStatus
import components.AppLogo
import effects.glassBackground
import app.survey.DisplayFormat as RtkReadiness
import theme.AppColors
import theme.AppFonts

/** Colour for the RTK fix indicator; a FIX that is not yet ready is shown like FLOAT. */
fun statusColor(status: RtkFixStatus, readiness: RtkReadiness): Color = when (status) {
    // Only FIX looks at readiness. For example, FIX with a readiness other than Ready gets the
    // warning colour, exactly like FLOAT. Since the when has no else branch, every RtkFixStatus
    // value needs its own arm here.
    RtkFixStatus.FIX -> if (readiness == RtkReadiness.Ready) AppColors.success else AppColors.warning
    RtkFixStatus.FLOAT -> AppColors.warning
    RtkFixStatus.SINGLE -> AppColors.info
    // LOST and NONE share the error colour, so the colour alone cannot tell them apart.
    RtkFixStatus.LOST, RtkFixStatus.NONE -> AppColors.error
    RtkFixStatus.UNAVAILABLE -> AppColors.muted
}

/** Label for the RTK fix status; a FIX that is not yet ready gets a suffix. */
@Composable
fun rtkStatusLabel(status: RtkFixStatus, readiness: RtkReadiness): String =
    if (status == RtkFixStatus.FIX && readiness != RtkReadiness.Ready) {
        // The enum name is joined with the localized suffix, giving "FIX" followed by the suffix
        // text. This call to stringResource is why the function must be @Composable.
        status.name + stringResource(R.string.notReadySuffix)
    } else {
        // Every other case, including a FIX that is Ready, shows the bare enum name.
        status.name
    }

/**
 * Draws a 6dp filled circle in color, followed by the text. The text has its own textColor, so the
 * dot and the label can differ.
 */
@Composable
fun DotValue(
    color: Color,
    text: String,
    textColor: Color,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .size(6.dp)
                .background(color, CircleShape),
        )
        Text(
            text,
            fontSize = 11.5.sp,
            color = textColor,
            fontFamily = AppFonts.body(),
            modifier = Modifier.padding(start = 6.dp),
        )
    }
}

/**
 * Draws an icon and its text in one tint. The caller's modifier is applied to the whole Row, so a
 * clickable covers both the icon and the text.
 */
@Composable
fun MonoValue(
    text: String,
    color: Color,
    icon: ImageVector,
    modifier: Modifier = Modifier,
) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = color,
        )
        Text(
            text,
            fontSize = 11.5.sp,
            color = color,
            fontFamily = AppFonts.body(),
            modifier = Modifier.padding(start = 4.dp),
        )
    }
}

// ─── Top status strip ─────────────────────────────────────────────────────────

@Composable
fun TopStatusStrip(
    uiState: MeasureUiState,
    onOpenProjectList: () -> Unit,
    onOpenSettings: () -> Unit,
    onToggleRtkModule: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween places the logo, the status capsule and the project capsule at the start, the
    // middle and the end. The background fades top to bottom from 35% black to transparent.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = modifier
            .heightIn(min = 52.dp)
            .background(
                Brush.verticalGradient(
                    listOf(Color.Black.copy(alpha = 0.35f), Color.Transparent),
                ),
            )
            .padding(horizontal = 16.dp),
    ) {
        AppLogo()
        // The safe cast gives null for any connection state other than Connected, and the name
        // then falls back to "-".
        val connected = uiState.connectionState as? DronePose.Connected
        val readiness = uiState.rtkStatus
        val fixColor = statusColor(uiState.rtkTelemetry.fixStatus, readiness)
        // remember keeps the popup flag across recompositions. It starts false each time this
        // strip enters composition.
        var menuExpanded by remember { mutableStateOf(false) }

        // Status capsule
        Row(
            modifier = Modifier
                .glassBackground(20.dp)
                .padding(horizontal = 14.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dot is always the success colour, even when disconnected; only the text changes
            // with the connection.
            DotValue(AppColors.success, connected?.droneName ?: "-", AppColors.textPrimary)
            Icon(Icons.Default.SignalCellularAlt, contentDescription = stringResource(R.string.signalDescription), modifier = Modifier.size(15.dp), tint = AppColors.icon)
            // TopStart anchors the popup to the fix readout inside this Box.
            Box(contentAlignment = Alignment.TopStart) {
                MonoValue(
                    text = rtkStatusLabel(uiState.rtkTelemetry.fixStatus, readiness),
                    color = fixColor,
                    icon = Icons.Default.GpsFixed,
                    modifier = Modifier.clickable { menuExpanded = true },
                )

                // The popup exists only while the flag is true. Dismissing clears the flag, and
                // opening settings clears it before calling up. onToggleRtkModule is passed
                // through as is, so toggling the module leaves the popup open.
                if (menuExpanded) {
                    RtkStatusPopup(
                        uiState = uiState,
                        onDismiss = { menuExpanded = false },
                        onOpenSettings = {
                            menuExpanded = false
                            onOpenSettings()
                        },
                        onToggleRtkModule = onToggleRtkModule,
                    )
                }
            }
            // A null battery level is shown as "--" inside levelFormat, and the same placeholder
            // is used for the remote signal below.
            MonoValue(

                text = stringResource(
                    R.string.levelFormat,
                    uiState.flightTelemetry.batteryLevel?.toString() ?: "--",
                ),
                color = AppColors.icon,
                icon = Icons.Default.BatteryFull,
            )
            MonoValue(
                text = stringResource(
                    R.string.levelFormat,
                    uiState.flightTelemetry.remoteSignal?.toString() ?: "--",
                ),
                color = AppColors.icon,
                icon = Icons.Default.SettingsRemote,
            )
        }

        // Project capsule
        Text(
            text = uiState.project?.takeIf { it.isSaved }?.name ?: stringResource(R.string.untitledProject),
            color = AppColors.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier
                .glassBackground(20.dp)
                .clickable { onOpenProjectList() }
                .padding(horizontal = 14.dp, vertical = 8.dp),
        )
    }
}
