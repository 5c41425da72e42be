/*
 * Draws a square stakeout guidance dial with a text label beneath it, choosing the drawing from
 * the guidance zone. FAR shows rotating chevrons that march toward the target bearing; APPROACH
 * and ON_TARGET show a reticle with a blip placed by the right/forward offset, plus a pulsing
 * bullseye when on target. One infinite transition drives two animated values that are read during
 * drawing, and scaleRadius maps metres to pixels for both rings and blip. The label shows the
 * formatted distance when far and a hint or a tappable nadir prompt when on target.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pririlin.survey.common.geo.GuidanceZone
import com.pririlin.survey.common.geo.StakeoutGuidance

import com.pririlin.survey.R
import effects.glassBackground as pill
import theme.MeasureAccent
import theme.MeasureCaution
import theme.MeasureDanger
import theme.MonoFontFamily
import locals.LocalUnitFormatter

import kotlin.math.hypot
import kotlin.math.sqrt

/** Compass-style guidance overlay. */

internal val CANVAS_SIZE = 156.dp

/**
 * Period of the linear 0→1 loop that drives both the chevron positions and the spine's dash phase.
 */
private const val ARROW_PULSE_DURATION = 900
private const val TARGET_PULSE_DURATION = 1100
/**
 * Each ring is drawn at scaleRadius of its distance, so it sits exactly where a blip at that
 * distance would land.
 */
private val RING_DISTANCES_METERS = listOf(1.0, 0.30, 0.10)

@Composable
fun PrecisionScope(
    guidance: StakeoutGuidance,
    showTargetHint: Boolean,
    onRequestNadir: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Arrow/dash march direction (0 → 1, loops forward = motion toward target).
    val transition = rememberInfiniteTransition(label = "guidance")
    // The restart jump from 1 back to 0 is invisible: chevron progress is taken mod 1, and the
    // dash phase shifts by exactly one 20 px interval.
    val arrowPulse by transition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(ARROW_PULSE_DURATION, easing = LinearEasing), RepeatMode.Restart),
        label = "arrowPulse",
    )
    // Bullseye ring expand (1 → 1.6, oscillates back and forth).
    val targetPulse by transition.animateFloat(
        initialValue = 1f, targetValue = 1.6f,
        animationSpec = infiniteRepeatable(tween(TARGET_PULSE_DURATION), RepeatMode.Reverse),
        label = "targetPulse",
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Canvas(modifier = Modifier.size(CANVAS_SIZE)) {
            when (guidance.zone) {
                GuidanceZone.FAR -> drawFarChevrons(guidance.relativeBearingDegrees, arrowPulse)
                GuidanceZone.APPROACH, GuidanceZone.ON_TARGET -> drawNearDial(guidance, targetPulse)
            }
        }
        when {
            // This branch must stay ahead of the plain ON_TARGET one, or the hint would never
            // show. APPROACH matches no branch, so no label is drawn.
            guidance.zone == GuidanceZone.ON_TARGET && showTargetHint ->
                ScopeLabel(stringResource(R.string.measure_look_down_hint), MeasureAccent)
            guidance.zone == GuidanceZone.ON_TARGET ->
                ScopeLabel(stringResource(R.string.measure_at_centre), MeasureDanger, onClick = onRequestNadir)
            guidance.zone == GuidanceZone.FAR ->
                ScopeLabel(LocalUnitFormatter.current.formatAdaptive(guidance.distanceMeters), MeasureCaution)
        }
    }
}

@Composable
private fun ScopeLabel(text: String, color: Color, onClick: (() -> Unit)? = null) {
    val mono = MonoFontFamily
    val base = Modifier.pill(16.dp)
    // Only the tap-enabled label gets clickable, so other labels take no touch.
    val pill = if (onClick != null) base.clickable(onClick = onClick) else base
    Text(
        text,
        modifier = pill.padding(horizontal = 14.dp, vertical = 6.dp),
        color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = mono,
    )
}

// --- Near-zone dial -----------------------------------------------------------------------------
// Crop zoom: target always at centre. sqrt scale keeps nadir readable while pushing distant
// locations outward; clamped to the dial radius.

private fun DrawScope.drawNearDial(guidance: StakeoutGuidance, targetPulse: Float) {
    // Half the smaller side, so every circle fits inside the square canvas.
    val r = size.minDimension / 2f
    val tone = guidance.zone.zoneColor()

    // Reticle: outer + 3 inner rings, crosshair.
    val ring = Color.White.copy(alpha = 0.35f)
    // The 2 dp inset keeps the 1 dp outer stroke within the canvas edge.
    drawCircle(Color.White.copy(alpha = 0.25f), radius = r - 2.dp.toPx(), style = Stroke(1.dp.toPx()))
    RING_DISTANCES_METERS.forEach { meters -> drawCircle(ring, radius = scaleRadius(meters, r), style = Stroke(1.dp.toPx())) }
    drawLine(Color.White.copy(alpha = 0.3f),
        start = Offset(center.x, 0f), end = Offset(center.x, size.height), strokeWidth = 1.dp.toPx())
    drawLine(Color.White.copy(alpha = 0.3f),
        start = Offset(0f, center.y), end = Offset(size.width, center.y), strokeWidth = 1.dp.toPx())

    // ON_TARGET: pulsing bullseye ring at the 0.1 m ring.
    if (guidance.zone == GuidanceZone.ON_TARGET) {
        val bullseyeR = scaleRadius(StakeoutGuidance.ON_TARGET_RADIUS, r)
        drawCircle(MeasureAccent.copy(alpha = 0.25f), radius = bullseyeR)
        // As targetPulse goes 1→1.6, the ring grows to 1.6× the bullseye radius while alpha falls
        // from 1 to 0.4, then reverses.
        drawCircle(MeasureAccent.copy(alpha = 2f - targetPulse),
            radius = bullseyeR * targetPulse, style = Stroke(3.dp.toPx()))
    }

    // Crop zoom: target always at centre, scaled by real ENU distance.
    val horizDist = hypot(guidance.rightMeters, guidance.forwardMeters)
    val actualScaled = scaleRadius(horizDist, r)
    // The unit direction (right/h, forward/h) is scaled to the sqrt-mapped length. Forward is
    // subtracted because screen y grows downward, so forward points up. A zero distance would
    // divide by zero, so the blip sits at the centre instead.
    val blipScreen = if (horizDist > 0.0) {
        Offset(
            center.x + (guidance.rightMeters / horizDist * actualScaled).toFloat(),
            center.y - (guidance.forwardMeters / horizDist * actualScaled).toFloat(),
        )
    } else center

    drawLine(tone.copy(alpha = 0.7f), start = center, end = blipScreen,
        strokeWidth = 2.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 6f), 0f))
    // Three stacked discs (black, caution, white) form an outlined blip with a centre dot.
    drawCircle(Color.Black, radius = 8.dp.toPx(), center = blipScreen)
    drawCircle(MeasureCaution, radius = 6.dp.toPx(), center = blipScreen)
    drawCircle(Color.White, radius = 2.dp.toPx(), center = blipScreen)
}

// --- Far-zone chevrons --------------------------------------------------------------------------

private fun DrawScope.drawFarChevrons(relativeBearingDegrees: Double, arrowPulse: Float) {
    val r = size.minDimension / 2f
    val ringColor = Color.White.copy(alpha = 0.25f)
    drawCircle(ringColor, radius = r - 2.dp.toPx(), style = Stroke(1.dp.toPx()))

    val bearingDegrees = relativeBearingDegrees.toFloat()
    val c = center
    val canvas = drawContext.canvas
    val saved = drawContext.size
    // Save and restore wrap the rotation so it cannot leak into later drawing, even if drawing
    // throws.
    canvas.save()
    try {
        // Chevrons are built pointing up (apex above the arms), so rotating about the centre by
        // the relative bearing turns them clockwise toward the target. At 0° they point to the
        // top.
        drawContext.transform.rotate(bearingDegrees, c)

        val chevronSpan = 16.dp.toPx()
        val chevronHeight = 18.dp.toPx()
        val chevronStroke = 4.dp.toPx()
        val chevronCount = 3
        // Each chevron climbs 2.4 chevron heights from its lowest point up to startY, which lies
        // just inside the top of the outer ring.
        val totalTravel = 2.4f * chevronHeight
        val startY = c.y - r + 2.dp.toPx()

        for (i in 0 until chevronCount) {
            // The three chevrons are spaced a third of a cycle apart. For example, with pulse 0.5
            // and i = 2, progress is (0.667 + 0.5) mod 1 ≈ 0.167, so yOffset ≈ 0.833 × travel
            // (low) and alpha ≈ 0.167 (faint). Each chevron brightens as it rises, then reappears
            // transparent at the bottom.
            val localProgress = (i.toFloat() / chevronCount + arrowPulse) % 1f
            val yOffset = totalTravel * (1f - localProgress)
            val alpha = localProgress
            val positionY = startY + yOffset

            val chevronPath = Path().apply {
                moveTo(c.x - chevronSpan, positionY + chevronHeight)
                lineTo(c.x, positionY)
                lineTo(c.x + chevronSpan, positionY + chevronHeight)
            }
            drawPath(chevronPath, color = MeasureCaution.copy(alpha = alpha),
                style = Stroke(width = chevronStroke))
        }

        // Dashed center spine
        drawLine(
            color = MeasureCaution.copy(alpha = 0.5f),
            start = c,
            end = Offset(c.x, startY + chevronHeight * chevronCount),
            strokeWidth = 2.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), phase = -arrowPulse * 20f),
        )
    } finally {
        canvas.restore()
        drawContext.size = saved
    }
}

// --- Scale --------------------------------------------------------------------------------------

private fun scaleRadius(distMeters: Double, radiusPx: Float): Float {
    // Square root scaling instead of linear: keeps small offsets spread out while
    // compressing larger ones toward the edge; distances are clamped at 3 m.
    val normalized = (distMeters / StakeoutGuidance.APPROACH_RADIUS).coerceIn(0.0, 1.0)
    // Distances are normalised against APPROACH_RADIUS and clamped to 0..1, then square-rooted.
    // For example, a quarter of that radius maps to half the dial radius, and anything beyond it
    // lands on the edge.
    return (sqrt(normalized) * radiusPx).toFloat()
}
