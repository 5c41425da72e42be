/*
 * Shows a measurement-mode picker: an outlined button labelled and colour-dotted after the
 * selected feature, a dropdown menu to pick point measurement, an existing feature, or a new
 * distance or area, and a confirmation dialog before a feature is deleted. Two pieces of
 * remembered state drive it: whether the menu is open, and which feature, if any, awaits delete
 * confirmation. Every menu action closes the menu first and then reports the choice through a
 * callback, so the caller owns the feature list and the selected mode. The small label composables
 * below supply the localized texts the menu and dialog use.
 */
@file:JvmName("MeasurementDropdown")

package com.pririlin.survey.feature.measure

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.survey.Feature
import com.pririlin.survey.R

@Composable
internal fun MeasurementDropdown(
    features: List<Feature>,
    selectedMode: MeasureTarget,
    onSelectPoint: () -> Unit,
    onSelectFeature: (id: Long) -> Unit,
    onNewDistance: () -> Unit,
    onNewArea: () -> Unit,
    onDeleteFeature: (id: Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Local to this composition, so the menu opens and closes without any call back to the caller.
    var menuExpanded by remember { mutableStateOf(false) }
    // Feature waiting for the delete confirmation
    var featureToDelete by remember { mutableStateOf<Feature?>(null) }

    // Resolves a feature only when the mode targets one and its id is still in features; a point
    // mode, or an id no longer in the list, gives null.
    val currentFeature = (selectedMode as? MeasureTarget.Feature)
        ?.let { target -> features.find { it.id == target.featureId } }
    // With no resolved feature, the label falls back to the placeholder string and the dot to the
    // default colour, so a feature missing from the list shows the same as no selection.
    val label = currentFeature?.type?.describe() ?: stringResource(R.string.measurement_dropdown_placeholder)
    val color = currentFeature?.type?.let(FeatureColorMapper::colorFor)
        ?: MeasureColors.defaultColor()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Tapping anywhere on the button only opens the menu; the selection is changed through the
        // menu items.
        OutlinedButton(
            onClick = { menuExpanded = true },
            modifier = Modifier.defaultMinSize(minHeight = 40.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = MeasureColors.contentColor(),
                containerColor = MeasureColors.controlSurface()
            ),
            border = BorderStroke(1.dp, MeasureColors.borderColor()),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(color, CircleShape)
            )
            Text(
                text = label,
                modifier = Modifier.padding(start = 8.dp, end = 4.dp),
                style = MaterialTheme.typography.labelLarge
            )
            Icon(
                Icons.Default.ArrowDropDown,
                contentDescription = stringResource(R.string.measurement_dropdown_expand)
            )
        }
        // Tapping outside the menu just closes it, without calling any callback.
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
        ) {
            DropdownMenuItem(
                onClick = {
                    menuExpanded = false
                    onSelectPoint()
                },
                text = { MeasurementDropdownMeasurePointLabel() },
            )

            HorizontalDivider()

            // One row per feature, in list order; hidden features are shown but their row is
            // disabled.
            features.forEach {
                DropdownMenuItem(
                    text = { Text(it.name) },
                    onClick = {
                        menuExpanded = false
                        onSelectFeature(it.id)
                    },
                    trailingIcon = {
                        IconButton(onClick = {
                            menuExpanded = false
                            featureToDelete = it
                        }) {
                            Icon(Icons.Default.Delete, contentDescription = null)
                        }
                    },
                    enabled = !it.isHidden
                )
            }

            // Dividers split the menu into three groups: point measurement, existing features, and
            // new measurements.
            HorizontalDivider()

            DropdownMenuItem(
                text = { MeasurementDropdownNewDistanceLabel() },
                onClick = {
                    menuExpanded = false
                    onNewDistance()
                })
            DropdownMenuItem(
                text = { MeasurementDropdownNewAreaLabel() },
                onClick = {
                    menuExpanded = false
                    onNewArea()
                })
        }
    }
    // Composed outside the Box, so the dialog exists only while a feature is pending and closes as
    // soon as the state returns to null.
    featureToDelete?.let { feature ->
        AlertDialog(
            onDismissRequest = { featureToDelete = null },
            title = { Text(stringResource(R.string.measurement_delete_title, feature.type.describe())) },
            confirmButton = {
                TextButton(onClick = {
                    onDeleteFeature(feature.id)
                    featureToDelete = null
                }) { MeasurementDropdownDeleteLabel() }
            },
            dismissButton = {
                TextButton(onClick = { featureToDelete = null }) {
                    MeasurementDropdownCancelLabel()
                }
            },
            text = { MeasurementDropdownDeleteDialogText() }
        )
    }
}

/**
 * Each of these six composables wraps a single string resource in a Text with default styling.
 */
@Composable
internal fun MeasurementDropdownMeasurePointLabel() = Text(stringResource(R.string.measurement_dropdown_measure_point))

@Composable
internal fun MeasurementDropdownNewDistanceLabel() = Text(stringResource(R.string.measurement_dropdown_new_distance))

@Composable
internal fun MeasurementDropdownNewAreaLabel() = Text(stringResource(R.string.measurement_dropdown_new_area))

@Composable
internal fun MeasurementDropdownDeleteLabel() = Text(stringResource(R.string.measurement_dropdown_delete))

@Composable
internal fun MeasurementDropdownCancelLabel() = Text(stringResource(R.string.measurement_dropdown_cancel))

@Composable
internal fun MeasurementDropdownDeleteDialogText() = Text(stringResource(R.string.measurement_delete_text))

/** The restart entry MeasureScreenLambdaWithModifier calls: composes MeasurementDropdown again in [composer]. */
@Suppress("UNUSED_PARAMETER")
fun invokeMeasurementDropdown(
    features: List<Feature>, selectedMode: MeasureTarget, onSelectPoint: () -> Unit, onSelectFeature: (Long) -> Unit,
    onNewDistance: () -> Unit, onNewArea: () -> Unit, onDeleteFeature: (Long) -> Unit, modifier: Modifier?,
    changed: Int, default: Int, composer: Composer, force: Int,
): Any = composeAgain(composer) {
    // A null modifier is replaced by the empty Modifier before MeasurementDropdown is composed
    // again.
    MeasurementDropdown(features, selectedMode, onSelectPoint, onSelectFeature, onNewDistance, onNewArea, onDeleteFeature, modifier ?: Modifier)
}
