/*
 * Offers two ways to choose a GuidanceTarget: a button per project point, confirmed at once, or a
 * typed coordinate pair. The typed pair enables the confirm button only when it parses. Both paths
 * go through onConfirmWaypoint, and closing the dialog after a choice is left to the caller.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.survey.Feature
import app.survey.GeoPoint
import com.pririlin.survey.R

/**
 * Picks the stakeout target: one of the project's points, or a position typed as "latitude, longitude".
 * The current target fills the field.
 */
@Composable
fun GoToPointAddressDialog(
    target: GuidanceTarget?,
    features: List<Feature>,
    onDismiss: () -> Unit,
    onConfirmWaypoint: (GuidanceTarget) -> Unit,
) {
    // remember has no key, so the field is filled from target only once; a later target does not
    // rewrite it.
    var text by remember { mutableStateOf(target?.coordinate?.let { "${it.latitude}, ${it.longitude}" } ?: "") }
    // Example: "52.1, 4.3" gives [52.1, 4.3], while "52.1" or "1, 2, 3" gives a count other than
    // two and becomes null.
    val typed = text.split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.go_to_point)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                OutlinedTextField(text, { text = it }, label = { Text(stringResource(R.string.go_to_point_coordinates)) })
                features.forEach { feature ->
                    feature.points.forEachIndexed { i, point ->
                        val label = if (feature.points.size == 1) feature.name else "${feature.name} · ${i + 1}"
                        // A point of a single-point feature is labelled by the feature name alone,
                        // and other points as "name · n" counting from 1; the label travels with
                        // the target.
                        TextButton(onClick = { onConfirmWaypoint(GuidanceTarget(point.position, label)) }) { Text(label) }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { typed?.let { onConfirmWaypoint(GuidanceTarget(GeoPoint(it[0], it[1], null, null), null)) } },
                enabled = typed != null,
            ) { Text(stringResource(R.string.go_to_point_confirm)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.measurement_dropdown_cancel)) } },
    )
}
