/*
 * Draws a marking crosshair: a ring inset by the stroke width, plus two lines through the centre
 * that span the whole canvas.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pririlin.survey.R

/** The centred ring and cross that shows where a point will be marked; drawn only while marking is allowed. */
@Composable
fun CaptureReticle(color: Color, size: Dp, modifier: Modifier = Modifier) {
    val description = stringResource(R.string.capture_reticle)
    Canvas(modifier.size(size).semantics { contentDescription = description }) {
        // Inside the draw lambda the Dp parameter named size shadows the DrawScope size, hence
        // this.size for pixels.
        val r = this.size.minDimension / 2f
        val stroke = 2.dp.toPx()
        // Example: a 100px canvas with a 4px stroke gives radius 46, so the ring's outer edge sits
        // 48px from the centre and stays inside the canvas.
        drawCircle(color, radius = r - stroke, style = Stroke(stroke))
        drawLine(color, Offset(center.x, 0f), Offset(center.x, this.size.height), stroke)
        drawLine(color, Offset(0f, center.y), Offset(this.size.width, center.y), stroke)
    }
}
