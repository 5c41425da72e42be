/*
 * Lists projects from ProjectListViewModel and wires the header, the rows and the export dialogs
 * to it. Navigation callbacks come from the caller. Each export dialog shows while its own state
 * field is set, and every choice goes back as a view model call, including the folder picked
 * through the system document tree picker.
 */
package com.pririlin.survey.feature.measurements

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.survey.MeasurementProject
import app.survey.MeasurementType
import com.pririlin.survey.R
import insets.WithStatusBarInset
import resources.StringIds
import theme.AppColors
import theme.AppFonts

/**
 * The saved projects: open one, measure (start or resume the draft), settings, and export a
 * project through the same dialogs as the field detail.
 */
@Composable
fun ProjectListScreen(
    onOpenProject: (Long) -> Unit,
    onOpenMeasure: (Long) -> Unit,
    onBack: () -> Unit,
    onSettings: () -> Unit,
    viewModel: ProjectListViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // A cancelled picker returns null, which is reported as a dismissal; a chosen folder is passed
    // on as its URI string.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) {
        if (it != null) viewModel.onExportDestinationChosen(it.toString()) else viewModel.onDismissExportDestinationPicker()
    }

    Column(Modifier.fillMaxSize().background(AppColors.background())) {
        WithStatusBarInset { topInset ->
            Row(Modifier.fillMaxWidth().padding(start = 8.dp, top = topInset, end = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(StringIds.back), tint = AppColors.textPrimary()) }
                Text(stringResource(R.string.projects_title), modifier = Modifier.weight(1f), color = AppColors.textPrimary(), fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading())
                IconButton(onClick = onSettings) { Icon(Icons.Filled.Settings, stringResource(R.string.projects_settings), tint = AppColors.textPrimary()) }
                // onOpenMeasure is handed to the view model rather than called here, unlike
                // onOpenProject, which a row calls with its own id.
                Button(onClick = { viewModel.onOpenMeasure(onOpenMeasure) }, colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent(), contentColor = AppColors.onAccent())) { Text(stringResource(R.string.projects_measure)) }
            }
        }
        // With no projects the message shows above the LazyColumn, which still renders and stays
        // empty.
        if (state.projects.isEmpty()) {
            Text(stringResource(R.string.projects_empty), modifier = Modifier.padding(20.dp), color = AppColors.textSecondary(), fontFamily = AppFonts.body())
        }
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
            // Rows are keyed by project id, so ids must be unique: LazyColumn rejects duplicate
            // keys, and a row keeps its item state when the list reorders.
            items(state.projects, key = { it.id }) { project ->
                ProjectRow(project, onOpen = { onOpenProject(project.id) }, onExport = { viewModel.onExportClicked(project.id) })
            }
        }
    }

    // The dialogs below are independent ifs outside the Column, so two flags set at once show two
    // dialogs, stacked in this order.
    if (state.showExportFormatSheet) {
        ExportFormatDialog(onDismiss = viewModel::onDismissExportFormatSheet, onConfirm = viewModel::onConfirmExportFormats)
    }
    if (state.needsExportDestination) {
        // launch(null) opens the picker with no starting folder; its result reaches the launcher
        // callback above.
        AlertDialog(onDismissRequest = viewModel::onDismissExportDestinationPicker, confirmButton = { TextButton(onClick = { launcher.launch(null) }) { Text(stringResource(StringIds.chooseFolder)) } }, dismissButton = { TextButton(onClick = viewModel::onDismissExportDestinationPicker) { Text(stringResource(StringIds.cancel)) } }, title = { Text(stringResource(StringIds.exportDestinationTitle)) }, text = { Text(stringResource(StringIds.exportDestinationMessage)) })
    }
    // Reasons show one per line; a non-null empty list still opens the dialog, with no text.
    state.exportInvalidReasons?.let { reasons ->
        AlertDialog(onDismissRequest = viewModel::onDismissExportDialogs, confirmButton = { TextButton(onClick = viewModel::onDismissExportDialogs) { Text(stringResource(StringIds.ok)) } }, title = { Text(stringResource(StringIds.exportProblemsTitle)) }, text = { Text(reasons.joinToString("\n")) })
    }
    if (state.exportUnchangedWarning) {
        // Only the confirm button calls onConfirmExportAgain; cancel and outside taps both go to
        // onDismissExportDialogs.
        AlertDialog(onDismissRequest = viewModel::onDismissExportDialogs, confirmButton = { TextButton(onClick = viewModel::onConfirmExportAgain) { Text(stringResource(StringIds.exportAnyway)) } }, dismissButton = { TextButton(onClick = viewModel::onDismissExportDialogs) { Text(stringResource(StringIds.cancel)) } }, title = { Text(stringResource(StringIds.exportWarningTitle)) }, text = { Text(stringResource(StringIds.exportWarningMessage)) })
    }
    // The message text comes from the view model as is, with no resource lookup.
    state.exportedMessage?.let { message ->
        AlertDialog(onDismissRequest = viewModel::onDismissExportDialogs, confirmButton = { TextButton(onClick = viewModel::onDismissExportDialogs) { Text(stringResource(StringIds.ok)) } }, title = { Text(stringResource(StringIds.exportCompleteTitle)) }, text = { Text(message) })
    }
}

/**
 * Rows receive callbacks, not the view model, so a row stays a plain composable.
 */
@Composable
private fun ProjectRow(project: MeasurementProject, onOpen: () -> Unit, onExport: () -> Unit) {
    val features = project.features
    Row(Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // A blank name, including one made only of spaces, shows the untitled string; the
            // stored name is not changed.
            Text(project.name.ifBlank { stringResource(StringIds.untitledField) }, color = AppColors.textPrimary(), fontWeight = FontWeight.SemiBold, fontSize = 15.sp, fontFamily = AppFonts.heading())
            // Features are counted by type in three passes: two points, no distances and one area
            // give 2, 0 and 1, in that order.
            Text(stringResource(StringIds.fieldSummary, features.count { it.type is MeasurementType.Point }, features.count { it.type is MeasurementType.Distance }, features.count { it.type is MeasurementType.Area }), color = AppColors.textSecondary(), fontSize = 12.5.sp, fontFamily = AppFonts.body())
        }
        // The Export button takes its own tap, so it calls onExport without also opening the
        // project.
        TextButton(onClick = onExport) { Text(stringResource(StringIds.export)) }
    }
}
