/*
 * Renders the detail view of one surveyed field: a header with back navigation, a square satellite
 * thumbnail, the field's total area and feature counts, edit and export buttons, and a list of its
 * features, each with one measurement. Everything shown is read from the view model's uiState, and
 * every user action goes back to the model as an event call, so the screen holds no export state
 * of its own. Export runs through dialogs that each appear while their own state field is set:
 * format choice, destination prompt, problems, unchanged-data warning and completion. The folder
 * picker's result reaches the model through the document-tree launcher.
 */
package com.pririlin.survey.feature.measurements

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import branding.BrandMark
import com.pririlin.survey.common.geo.GeoUtils
import com.pririlin.survey.common.geo.UnitFormatter
import com.pririlin.survey.core.map.SatelliteMiniMapView
import com.pririlin.survey.model.ExportFormat
import app.survey.Feature
import app.survey.MeasurementType
import insets.WithStatusBarInset
import locals.LocalUnitFormatter
import resources.StringIds
import theme.AppColors
import theme.AppFonts

@Composable
fun FieldDetailScreen(
    onBack: () -> Unit,
    onEdit: (Long) -> Unit,
    model: FieldDetailViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so updates stop reaching the UI while the screen is not at
    // least started, and each new state recomposes the whole screen.
    val state by model.uiState.collectAsStateWithLifecycle()
    val project = state.project
    // A null result means the folder picker was cancelled.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) {
        // The chosen tree URI is handed over as a string, and a cancelled picker is reported
        // through the same dismiss call as the prompt's Cancel button.
        if (it != null) model.onExportDestinationChosen(it.toString()) else model.onDismissExportDestinationPicker()
    }

    Column(Modifier.fillMaxSize().background(AppColors.background())) {
        // topInset becomes the header's top padding, so the gradient runs up behind the status bar
        // while the title stays below it.
        WithStatusBarInset { topInset ->
            Row(Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(AppColors.headerTop(), AppColors.background()))).padding(start = 20.dp, top = topInset, end = 28.dp, bottom = 20.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(36.dp).clip(CircleShape).background(AppColors.surface()).border(1.dp, AppColors.outline(), CircleShape).clickable(onClick = onBack), contentAlignment = Alignment.Center) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(StringIds.back), tint = AppColors.textPrimary())
                    }
                    // ifBlank turns a name like "  " into null, so blank and missing names both
                    // fall back to the localized untitled label.
                    Text(project?.name?.ifBlank { null } ?: stringResource(StringIds.untitledField), modifier = Modifier.padding(start = 14.dp), color = AppColors.textPrimary(), fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading())
                }
                BrandMark()
            }
        }
        // While project is null only the header is drawn, but the export dialogs below are outside
        // this block and can still appear.
        project?.let { p ->
            Row(Modifier.weight(1f).fillMaxWidth().padding(20.dp), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                // fillMaxHeight plus aspectRatio(1f) makes the map a square whose side is the
                // row's height, and the weighted column takes whatever width is left.
                Box(Modifier.fillMaxHeight().aspectRatio(1f).clip(RoundedCornerShape(12.dp)).background(AppColors.surface()).border(1.dp, AppColors.outline(), RoundedCornerShape(12.dp))) {
                    SatelliteMiniMapView(p, modifier = Modifier.fillMaxSize())
                }
                Column(Modifier.weight(1f).fillMaxHeight()) {
                    // A null area shows the localized "unavailable" text instead of a number, and
                    // the unit style comes from the LocalUnitFormatter in the composition.
                    val area = state.areaSquareMeters?.let { LocalUnitFormatter.current.formatArea(it) } ?: stringResource(StringIds.areaUnavailable)
                    Text(area, color = AppColors.textPrimary(), fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading())
                    Text(stringResource(StringIds.fieldSummary, state.pointCount, state.distanceCount, state.areaCount), modifier = Modifier.padding(top = 4.dp), color = AppColors.textSecondary(), fontSize = 12.5.sp, fontFamily = AppFonts.body())
                    Row(Modifier.fillMaxWidth().padding(top = 24.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Only the project id is passed out, so the caller decides how to open the
                        // editor.
                        OutlinedButton(onClick = { onEdit(p.id) }, modifier = Modifier.weight(1f), border = BorderStroke(1.dp, AppColors.outline()), colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.textPrimary())) { Text(stringResource(StringIds.edit)) }
                        Button(onClick = model::onExportClicked, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent(), contentColor = AppColors.onAccent())) { Text(stringResource(StringIds.export)) }
                    }
                    HorizontalDivider(modifier = Modifier.padding(top = 20.dp), thickness = 1.dp, color = AppColors.outline())
                    LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        // Features are listed oldest first by createdAt and re-sorted on each
                        // recomposition. Keying rows by id keeps their identity across updates,
                        // and LazyColumn rejects duplicate keys, so ids must be unique within a
                        // project.
                        items(p.features.sortedBy { it.createdAt }, key = { it.id }) { feature ->
                            FeatureMeasurementRow(feature)
                        }
                    }
                }
            }
        }
    }

    // These dialogs are independent checks, not an else-chain, so if the model sets several fields
    // at once, several dialogs are composed together.
    if (state.showExportFormatSheet) {
        ExportFormatDialog(onDismiss = model::onDismissExportFormatSheet, onConfirm = model::onConfirmExportFormats)
    }
    if (state.needsExportDestination) {
        // Choose Folder only starts the picker with no initial location and does not close this
        // prompt. The prompt stays until the launcher callback reports a choice or a cancel to the
        // model.
        AlertDialog(onDismissRequest = model::onDismissExportDestinationPicker, confirmButton = { TextButton(onClick = { launcher.launch(null) }) { Text(stringResource(StringIds.chooseFolder)) } }, dismissButton = { TextButton(onClick = model::onDismissExportDestinationPicker) { Text(stringResource(StringIds.cancel)) } }, title = { Text(stringResource(StringIds.exportDestinationTitle)) }, text = { Text(stringResource(StringIds.exportDestinationMessage)) })
    }
    // Every reason is shown on its own line in a single dialog, and all three result dialogs close
    // through the same dismiss call.
    state.exportInvalidReasons?.let { reasons ->
        AlertDialog(onDismissRequest = model::onDismissExportDialogs, confirmButton = { TextButton(onClick = model::onDismissExportDialogs) { Text(stringResource(StringIds.ok)) } }, title = { Text(stringResource(StringIds.exportProblemsTitle)) }, text = { Text(reasons.joinToString("\n")) })
    }
    if (state.exportUnchangedWarning) {
        // Export Anyway goes to a separate model call, so exporting unchanged data needs this
        // explicit confirmation.
        AlertDialog(onDismissRequest = model::onDismissExportDialogs, confirmButton = { TextButton(onClick = model::onConfirmExportAgain) { Text(stringResource(StringIds.exportAnyway)) } }, dismissButton = { TextButton(onClick = model::onDismissExportDialogs) { Text(stringResource(StringIds.cancel)) } }, title = { Text(stringResource(StringIds.exportWarningTitle)) }, text = { Text(stringResource(StringIds.exportWarningMessage)) })
    }
    state.exportedMessage?.let { message ->
        AlertDialog(onDismissRequest = model::onDismissExportDialogs, confirmButton = { TextButton(onClick = model::onDismissExportDialogs) { Text(stringResource(StringIds.ok)) } }, title = { Text(stringResource(StringIds.exportCompleteTitle)) }, text = { Text(message) })
    }
}

@Composable
internal fun ExportFormatDialog(onDismiss: () -> Unit, onConfirm: (Set<ExportFormat>) -> Unit) {
    // The map starts from each option's default and is remembered without keys. Toggles survive
    // recomposition but reset whenever the dialog leaves the composition and is shown again.
    val selected = remember { mutableStateMapOf(*exportFormats.map { it.format to it.checkedByDefault }.toTypedArray()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(StringIds.exportFormatTitle)) },
        text = { Column { exportFormats.forEach { item -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) { Checkbox(checked = selected[item.format] == true, onCheckedChange = { selected[item.format] = it }); Text(stringResource(item.labelRes)) } } } },
        confirmButton = { TextButton(onClick = { onConfirm(selected.filterValues { it }.keys) }, enabled = selected.values.any { it }) { Text(stringResource(StringIds.confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(StringIds.cancel)) } },
    )
}

/**
 * Draws one feature as a row with its type label on the left and its measurement text, formatted
 * by the current unit formatter, on the right.
 */
@Composable
internal fun FeatureMeasurementRow(feature: Feature) {
    Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(feature.type.describe(), color = AppColors.textPrimary(), fontWeight = FontWeight.SemiBold, fontSize = 14.sp, fontFamily = AppFonts.heading())
        Text(formatFieldCoordinates(feature, LocalUnitFormatter.current), color = AppColors.textSecondary(), fontSize = 13.sp, fontFamily = AppFonts.body())
    }
}

/**
 * The list order is the checkbox order in the format dialog, and the true flag makes both formats
 * start checked.
 */
private val exportFormats = listOf(
    ExportFormatOption(ExportFormat.KML, StringIds.exportFormatKml, true),
    ExportFormatOption(ExportFormat.SHAPEFILE, StringIds.exportFormatShapefile, true),
)

/**
 * Builds the row's measurement text from the feature type. A point shows the plus-minus accuracy
 * of its first recorded point, or nothing if it has no points. A distance shows the length of the
 * polyline through its positions in order. An area shows the area of the polygon they form.
 */
private fun formatFieldCoordinates(feature: Feature, formatter: UnitFormatter): String = when (feature.type) {
    is MeasurementType.Point -> feature.points.firstOrNull()?.let { formatter.formatPlusMinus(it.horizontalAccuracyM) } ?: ""
    is MeasurementType.Distance -> formatter.formatLength(GeoUtils.polylineLength(feature.points.map { it.position }))
    is MeasurementType.Area -> formatter.formatArea(GeoUtils.polygonArea(feature.points.map { it.position }))
}
