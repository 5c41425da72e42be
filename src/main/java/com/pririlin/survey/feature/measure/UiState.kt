package com.pririlin.survey.feature.measure

/**
 * Overlays the eleven user-driven fields from extras. Every other field, including isReadOnly and
 * the telemetry, is kept from state, and copy leaves state itself unchanged.
 */
internal suspend fun uiState(
    state: MeasureUiState,
    extras: MeasureViewModel.UiExtras,
): MeasureUiState {
    return state.copy(
        selectedMode = extras.selectedModeValue,
        saveNeedsResolution = extras.saveNeedsResolutionValue,
        saveWarningOverride = extras.saveWarningOverrideValue,
        saveValidationError = extras.saveValidationErrorValue,
        showNameDialog = extras.showNameDialogValue,
        finishWarningOverride = extras.finishWarningOverrideValue,
        finishValidationError = extras.finishValidationErrorValue,
        showNadirAlert = extras.showNadirAlertValue,
        showRecordButtonAlert = extras.showRecordButtonAlertValue,
        guidanceTarget = extras.guidanceTargetValue,
        showGoToPointDialog = extras.showGoToPointDialogValue,
    )
}
