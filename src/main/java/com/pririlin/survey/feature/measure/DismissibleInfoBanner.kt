/*
 * Lays out a banner row on the glass background, holding the message and a close target. The
 * message click and the close click are separate handlers, so dismissing never triggers the
 * action.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import effects.glassBackground

/** A message on the measure screen; tapping the text runs onAction, the close icon dismisses it. */
@Composable
fun AlertBanner(message: String, onDismiss: () -> Unit, onAction: (() -> Unit)? = null) {
    Row(
        modifier = Modifier.glassBackground(12.dp).padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With onAction null the text gets no clickable modifier, so it is not tappable and
        // carries no click semantics.
        Text(
            message,
            modifier = if (onAction != null) Modifier.clickable(onClick = onAction) else Modifier,
            color = MeasureColors.textPrimary(),
            fontSize = 13.sp,
        )
        // The close handler sits on the Box rather than on what lambda1 draws, so the tap area is
        // whatever size that content gives the Box.
        Box(Modifier.clickable(onClick = onDismiss)) { DismissibleInfoBannerComposables.lambda1(currentComposer, 0) }
    }
}

/** The banner's close icon, drawn by the lambda in DismissibleInfoBannerComposables. */
@Composable
fun CloseIcon(icon: ImageVector, contentDescription: String, modifier: Modifier) =
    Icon(icon, contentDescription, modifier.size(16.dp), tint = MeasureColors.iconTint())
