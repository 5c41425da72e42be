/*
 * Lays out a column of utility controls: a row with nadir and forward icon buttons, a settings
 * icon button below it, and a labelled go-to-point button at the bottom. LeftUtilityStack holds no
 * state and only hands each caller-supplied callback to one button. UtilityButton gives every icon
 * button the same 44dp square with panelBackground. GoToPointButton keeps that 44dp height so it
 * lines up with the rest.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingFlat
import androidx.compose.material.icons.filled.NearMe
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.VerticalAlignBottom
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pririlin.survey.R.string as MeasureStrings
import effects.glassBackground as panelBackground
import theme.AppColors

/**
 * The caller's modifier goes only to the outer Column, so the stack's placement comes from
 * outside, and enabled reaches only GoToPointButton.
 */
@Composable
fun LeftUtilityStack(
    onNadir: () -> Unit,
    onForward: () -> Unit,
    onOpenSettings: () -> Unit,
    onGoToPoint: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Two 44dp buttons with 10dp between make this row 98dp wide, while settings below is a
        // single 44dp button.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            UtilityButton(
                vector = Icons.Default.VerticalAlignBottom,
                contentDescription = stringResource(MeasureStrings.nadir),
                onClick = onNadir,
            )
            UtilityButton(
                vector = Icons.AutoMirrored.Filled.TrendingFlat,
                contentDescription = stringResource(MeasureStrings.forward),
                onClick = onForward,
            )
        }
        UtilityButton(
            vector = Icons.Default.Settings,
            contentDescription = stringResource(MeasureStrings.open_settings),
            onClick = onOpenSettings,
        )
        GoToPointButton(onClick = onGoToPoint, enabled = enabled)
    }
}

@Composable
fun UtilityButton(
    vector: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // panelBackground follows size so it fills the 44dp square, and clickable comes after so the
    // touch area covers that same square.
    Box(
        modifier = Modifier
            .size(44.dp)
            .panelBackground(10.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // A 20dp icon centred in the 44dp box leaves 12dp on each side.
        Icon(
            imageVector = vector,
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = AppColors.muted(),
        )
    }
}

@Composable
fun GoToPointButton(
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // enabled changes only this tint, which icon and label share so both switch together.
    val tint = if (enabled) AppColors.accent() else AppColors.muted()
    // Padding follows clickable and the background, so the 12dp inset lies inside the tappable
    // area, and the width follows the content.
    Row(
        modifier = Modifier
            .height(44.dp)
            .panelBackground(10.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Text beside the icon carries the label.
        Icon(
            imageVector = Icons.Default.NearMe,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = tint,
        )
        Text(
            text = stringResource(MeasureStrings.go_to_point),
            color = tint,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
