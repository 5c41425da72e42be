/*
 * Renders the stakeout readout as one row: a rotating arrow, a column with distance, label and
 * bearing, a column with stick directions and RTK accuracy, and a close button. Every figure comes
 * from StakeoutGuidance; target supplies only the label, and rtkTelemetry only the accuracy line.
 * The GuidanceZone picks the arrow tint and the distance colour, and decides whether the label or
 * the on-target text is shown.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pririlin.survey.common.geo.GuidanceZone
import com.pririlin.survey.common.geo.StakeoutGuidance
import com.pririlin.survey.model.RtkFixStatus
import app.survey.RtkTelemetry
import effects.glassBackground
import locals.LocalUnitFormatter
import com.pririlin.survey.R as Res
import com.pririlin.survey.feature.measure.MeasureColors
import com.pririlin.survey.feature.measure.MeasureTheme
import kotlin.math.abs

/** Readout of the active guidance target, with a "no target" state. */
@Composable
internal fun GuidancePanel(
    target: GuidanceTarget,
    guidance: StakeoutGuidance?,
    rtkTelemetry: RtkTelemetry,
    onStop: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The end padding is only 4dp because the 32dp close box already leaves 7dp around its 18dp
    // icon.
    Row(
        modifier = modifier.glassBackground(12.dp)
            .padding(start = 10.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the message shows when there is no guidance, but the close button below still
        // renders, so a target can be cleared before any guidance arrives.
        if (guidance == null) {
            // Without guidance, target is not read at all; even its label waits for the first
            // guidance.
            Text(
                stringResource(Res.string.guidance_no_target),
                fontSize = 12.sp, color = MeasureColors.textSecondary(),
            )
        } else {
            // The formatter is read only in this branch, so every length below uses the same unit
            // settings.
            val fmt = LocalUnitFormatter.current
            // One zone value drives four choices below, so they always agree: arrow tint, distance
            // colour, label text and label colour.
            val zone = guidance.zone
            // Compose rotate() takes degrees clockwise, so relativeBearing is applied as degrees
            // and the arrow turns with it.
            Icon(
                Icons.Filled.Navigation,
                contentDescription = stringResource(Res.string.guidance_arrow),
                modifier = Modifier.size(26.dp).rotate(guidance.relativeBearingDegrees.toFloat()),
                tint = if (zone == GuidanceZone.ON_TARGET) MeasureColors.success() else MeasureColors.accent(),
            )
            // Example: zone APPROACH gives a caution-coloured distance, the target label in the
            // secondary colour and an accent arrow.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // distance to the target, coloured by zone
                Text(
                    fmt.formatAdaptive(guidance.distanceMeters),
                    fontSize = 18.sp, fontWeight = FontWeight.Bold,
                    fontFamily = MeasureTheme.AppFonts.mono(),
                    color = zone.zoneColor(),
                )
                // The on-target text replaces the label. Otherwise the label is shown, or the
                // generic target string when the label is null. The elvis operator sits entirely
                // inside the else branch.
                Text(
                    if (zone == GuidanceZone.ON_TARGET) stringResource(Res.string.guidance_on_target)
                    else target.label
                        ?: stringResource(Res.string.guidance_target),
                    fontSize = 10.sp, fontWeight = FontWeight.SemiBold,
                    color = if (zone == GuidanceZone.ON_TARGET) MeasureColors.success() else MeasureColors.textSecondary(),
                )
                // The text shows the absolute bearingDegrees, while the arrow above turns by
                // relativeBearingDegrees; number formatting is left to the string resource.
                Text(
                    stringResource(Res.string.guidance_bearing, guidance.bearingDegrees),
                    fontSize = 10.sp, fontFamily = MeasureTheme.AppFonts.mono(), color = MeasureColors.textSecondary(),
                )
            }
            // stacked stick-direction pair plus the fix accuracy
            Column(verticalArrangement = Arrangement.spacedBy(1.dp), horizontalAlignment = Alignment.Start) {
                // The sign picks the word and abs() gives the amount, so -1.2 reads as "back 1.2".
                // Exactly zero reads as forward. The pair below does the same for right and left.
                StickDirectionText(
                    stringResource(
                        if (guidance.forwardMeters >= 0) Res.string.stake_stick_forward
                        else Res.string.stake_stick_back,
                        fmt.formatAdaptive(abs(guidance.forwardMeters)),
                    ),
                )
                // Example: rightMeters -0.4 picks stake_stick_left with the formatter's text for
                // 0.4.
                StickDirectionText(
                    stringResource(
                        if (guidance.rightMeters >= 0) Res.string.stake_stick_right
                        else Res.string.stake_stick_left,
                        fmt.formatAdaptive(abs(guidance.rightMeters)),
                    ),
                )
                // Accuracy comes from rtkTelemetry alone, so it can change while the guidance
                // stays the same.
                AccuracyText(rtkTelemetry)
            }
        }
        // Clip comes before clickable so the press ripple stays inside the circle. The 32dp box
        // gives the 18dp icon a larger tap area.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .clickable(onClick = onStop),
            contentAlignment = Alignment.Center,
        ) {
            // This icon's content description gives the close button its accessible name.
            Icon(
                Icons.Default.Close,
                contentDescription = stringResource(Res.string.guidance_clear),
                modifier = Modifier.size(18.dp), tint = MeasureColors.textSecondary(),
            )
        }
    }
}

/**
 * Stick lines use 12sp monospace in the primary colour, so the two stacked lines keep equal
 * character widths.
 */
@Composable
internal fun StickDirectionText(text: String) {
    Text(
        text, fontSize = 12.sp, fontFamily = MeasureTheme.AppFonts.mono(),
        color = MeasureColors.textPrimary(),
    )
}

/**
 * Example: accuracy 0.02 with FIX gives guidance_fix_detail with the ± text and "FIX" in the
 * success colour; a null accuracy gives guidance_fix_status with only the status name. The name is
 * the enum constant's name, not a translated text.
 */
@Composable
internal fun AccuracyText(rtk: RtkTelemetry) {
    // Only FIX gets the success colour. Every other status is shown as a warning.
    val fixed = rtk.fixStatus == RtkFixStatus.FIX
    // With no accuracy value, only the fix status name is shown.
    val text = rtk.horizontalAccuracy?.let { acc ->
        stringResource(
            Res.string.guidance_fix_detail,
            LocalUnitFormatter.current.formatPlusMinus(acc),
            rtk.fixStatus.name,
        )
    } ?: stringResource(Res.string.guidance_fix_status, rtk.fixStatus.name)
    // The colour depends only on fix status, so a large accuracy value under FIX still shows in
    // the success colour.
    Text(
        text, fontSize = 10.sp, fontFamily = MeasureTheme.AppFonts.mono(),
        color = if (fixed) MeasureColors.success() else MeasureColors.warning(),
    )
}

/**
 * This when is an expression over the enum, so adding a GuidanceZone constant fails compilation
 * until it gets a colour here.
 */
internal fun GuidanceZone.zoneColor(): Color = when (this) {
    // FAR uses the normal text colour, so only the last two zones stand out.
    GuidanceZone.FAR -> MeasureColors.textPrimary()
    GuidanceZone.APPROACH -> MeasureColors.caution()
    // ON_TARGET's success colour matches the arrow tint and the on-target label colour chosen in
    // GuidancePanel.
    GuidanceZone.ON_TARGET -> MeasureColors.success()
}
