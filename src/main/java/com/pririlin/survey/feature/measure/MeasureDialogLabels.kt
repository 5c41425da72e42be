/*
 * Exposes dialog texts as composable getters, so each read calls stringResource during composition
 * and can happen only inside a composable. No value is cached; each read resolves the resource
 * again.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pririlin.survey.R

/** Button and title texts of the measure dialogs. */
object MeasureDialogLabels {
    /**
     * dismissToast, dismissFinishValidation and dismissValidation share dialog_ok; editing that
     * resource changes all three, and giving one of them its own text needs a new resource.
     */
    val dismissToast: String @Composable get() = stringResource(R.string.dialog_ok)
    val keepMarking: String @Composable get() = stringResource(R.string.dialog_keep_marking)
    val deleteUnderPopulated: String @Composable get() = stringResource(R.string.dialog_delete_points)
    /**
     * proceedFinish and proceedSave share dialog_proceed, and cancelFinish, cancelSave and
     * cancelName share dialog_cancel.
     */
    val proceedFinish: String @Composable get() = stringResource(R.string.dialog_proceed)
    val cancelFinish: String @Composable get() = stringResource(R.string.dialog_cancel)
    val finishWarningTitle: String @Composable get() = stringResource(R.string.dialog_finish_warning_title)
    val dismissFinishValidation: String @Composable get() = stringResource(R.string.dialog_ok)
    val finishValidationTitle: String @Composable get() = stringResource(R.string.dialog_finish_validation_title)
    val proceedSave: String @Composable get() = stringResource(R.string.dialog_proceed)
    val cancelSave: String @Composable get() = stringResource(R.string.dialog_cancel)
    val dismissValidation: String @Composable get() = stringResource(R.string.dialog_ok)
    val confirmName: String @Composable get() = stringResource(R.string.dialog_save)
    val cancelName: String @Composable get() = stringResource(R.string.dialog_cancel)
    val nameTitle: String @Composable get() = stringResource(R.string.dialog_name_title)
    val nameLabel: String @Composable get() = stringResource(R.string.dialog_name_label)
}
