/*
 * Builds three formatted strings in a fixed order and draws them as identical monospace lines on a
 * glass card.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pririlin.survey.R
import effects.glassBackground
import locals.LocalUnitFormatter
import theme.AppFonts

/** Altitude, distance to the last point of the selected feature and the nearest obstacle; "--" when unknown. */
@Composable
fun FlightInfoPanel(uiState: MeasureUiState, modifier: Modifier = Modifier) {
    val fmt = LocalUnitFormatter.current
    // length turns a null reading into "--" and formats any number, so 0.0 shows as a real length
    // rather than a dash.
    fun length(meters: Double?) = meters?.let { fmt.formatLength(it) } ?: "--"
    Column(modifier.glassBackground(12.dp).padding(horizontal = 12.dp, vertical = 8.dp)) {
        // Each resource receives an already formatted length, so the unit choice lives in the
        // formatter, not in the strings.
        listOf(
            stringResource(R.string.flight_altitude, length(uiState.flightTelemetry.altitude)),
            stringResource(R.string.flight_last_point, length(uiState.distanceToLastPoint)),
            stringResource(R.string.flight_obstacle, length(uiState.obstacleSensingState.nearestDistanceMeters)),
        ).forEach { Text(it, color = MeasureColors.textPrimary(), fontSize = 12.sp, fontFamily = AppFonts.mono()) }
    }
}
