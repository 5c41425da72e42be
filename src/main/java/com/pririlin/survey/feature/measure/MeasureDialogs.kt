/*
 * Shows the Measure screen's modal dialogs from one snapshot of the UI state: each dialog appears
 * while its state field is non-null, or true for the name dialog, and its buttons call the
 * matching view model handlers. Nothing here picks one dialog over another, so if several fields
 * are set in the same snapshot, several dialogs are composed together. Whether a dialog is shown
 * depends only on the state, so a dialog stays up until the view model clears the field it reads.
 * The name dialog keeps its own text and passes it out only on confirm.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.layout.fillMaxWidth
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
import app.survey.MeasurementType.Distance
import com.pririlin.survey.R

/**
 * Renders the Measure screen's dialogs. Every visibility flag lives in
 * [MeasureUiState] and the matching `on…` callback lives in [MeasureViewModel];
 * this composable only decides which to render.
 */
@Composable
fun MeasureDialogs(
    uiState: MeasureUiState,
    viewModel: MeasureViewModel,
    toastMessage: String?,
    onDismissToast: () -> Unit,
) {
    // Notice message passed in by the caller.
    if (toastMessage != null) {
        // There is only a confirm button, and both it and a tap outside the dialog call the same
        // onDismissToast callback.
        AlertDialog(
            onDismissRequest = onDismissToast,
            confirmButton = {
                TextButton(onClick = onDismissToast) { Text(MeasureDialogLabels.dismissToast) }
            },
            text = { Text(toastMessage) },
        )
    }

    // Too few points for the measurement type: distance needs 2, the others 3.
    val needsResolution = uiState.saveNeedsResolution
    // Reading the field into a local once gives the checks and lambdas below one fixed, non-null
    // value.
    if (needsResolution != null) {
        // For example, a Distance with 1 point fills the message with 1 and 2, while any other
        // type with 2 points fills it with 2 and 3.
        val need = if (needsResolution.type is Distance) 2 else 3
        // A tap outside the dialog goes to the keep-marking handler, so the points can be deleted
        // only through the explicit dismiss button.
        AlertDialog(
            onDismissRequest = viewModel::onKeepMarkingUnderPopulated,
            confirmButton = {
                TextButton(onClick = viewModel::onKeepMarkingUnderPopulated) { Text(MeasureDialogLabels.keepMarking) }
            },
            dismissButton = {
                TextButton(onClick = viewModel::onDeleteUnderPopulated) { Text(MeasureDialogLabels.deleteUnderPopulated) }
            },
            title = { Text(stringResource(R.string.underPopulatedTitle, needsResolution.type.describe())) },
            text = {
                Text(
                    stringResource(
                        R.string.underPopulatedMessage,
                        needsResolution.type.describe(),
                        needsResolution.points.size,
                        need,
                    ),
                )
            },
        )
    }

    // Finish warnings: confirm to override them, or dismiss.
    val pendingFinish = uiState.finishWarningOverride
    // The pending finish value is used only for its warnings, which are joined one per line into
    // the message.
    if (pendingFinish != null) {
        // Tapping outside and Cancel both call the dismiss handler, so only the proceed button
        // reaches onConfirmFinishWarningOverride.
        AlertDialog(
            onDismissRequest = viewModel::onDismissFinishWarningOverride,
            confirmButton = {
                TextButton(onClick = viewModel::onConfirmFinishWarningOverride) { Text(MeasureDialogLabels.proceedFinish) }
            },
            dismissButton = {
                TextButton(onClick = viewModel::onDismissFinishWarningOverride) { Text(MeasureDialogLabels.cancelFinish) }
            },
            title = { Text(MeasureDialogLabels.finishWarningTitle) },
            text = { Text(pendingFinish.warnings.joinToString("\n")) },
        )
    }

    // Finish validation errors, one per line.
    val finishErrors = uiState.finishValidationError
    // Unlike warnings, these errors offer no override, only a single dismiss action.
    if (finishErrors != null) {
        AlertDialog(
            onDismissRequest = viewModel::onDismissFinishValidationError,
            confirmButton = {
                TextButton(onClick = viewModel::onDismissFinishValidationError) { Text(MeasureDialogLabels.dismissFinishValidation) }
            },
            title = { Text(MeasureDialogLabels.finishValidationTitle) },
            text = { Text(finishErrors.joinToString("\n")) },
        )
    }

    // Save warnings: confirm to override them, or dismiss.
    val warningOverride = uiState.saveWarningOverride
    // This works like the finish override, but the title names the measurement type through
    // describe().
    if (warningOverride != null) {
        // Both the outside tap and the dismiss button call onDismissWarningOverride, and only the
        // proceed button confirms.
        AlertDialog(
            onDismissRequest = viewModel::onDismissWarningOverride,
            confirmButton = {
                TextButton(onClick = viewModel::onConfirmWarningOverride) { Text(MeasureDialogLabels.proceedSave) }
            },
            dismissButton = {
                TextButton(onClick = viewModel::onDismissWarningOverride) { Text(MeasureDialogLabels.cancelSave) }
            },
            title = { Text(stringResource(R.string.warningOverrideTitle, warningOverride.measurementType.describe())) },
            text = { Text(warningOverride.warnings.joinToString("\n")) },
        )
    }

    // Save validation errors
    val validationError = uiState.saveValidationError
    // The single button and an outside tap both call onDismissValidationError.
    if (validationError != null) {
        AlertDialog(
            onDismissRequest = viewModel::onDismissValidationError,
            confirmButton = {
                TextButton(onClick = viewModel::onDismissValidationError) { Text(MeasureDialogLabels.dismissValidation) }
            },
            title = { Text(stringResource(R.string.validationErrorTitle, validationError.measurementType.describe())) },
            text = { Text(validationError.errors.joinToString("\n")) },
        )
    }

    // Project name input.
    if (uiState.showNameDialog) {
        // The typed name is held inside NameProjectDialog, so it is lost when showNameDialog turns
        // false, and reopening the dialog starts with an empty field.
        NameProjectDialog(
            onDismiss = viewModel::onDismissNameDialog,
            onConfirm = viewModel::onConfirmName,
        )
    }
}

/** Dialog for entering a project name; confirm is enabled only for a non-blank name. */
@Composable
fun NameProjectDialog(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // The state is remembered only while the dialog stays in composition, and it starts as an
    // empty string each time the dialog enters.
    var name by remember { mutableStateOf("") }
    // Confirm is disabled for whitespace-only input such as three spaces, but any other text is
    // passed exactly as typed, so " Site A " reaches onConfirm with its spaces.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(name) },
                enabled = name.isNotBlank(),
            ) { Text(MeasureDialogLabels.confirmName) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(MeasureDialogLabels.cancelName) }
        },
        title = { Text(MeasureDialogLabels.nameTitle) },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(MeasureDialogLabels.nameLabel) },
                singleLine = true,
            )
        },
    )
}
