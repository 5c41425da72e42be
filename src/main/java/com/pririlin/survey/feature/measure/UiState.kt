/*
 * Overlays the UiExtras onto a MeasureUiState built by liveState and returns the copy; fields not
 * listed keep their values from state.
 */
package com.pririlin.survey.feature.measure

internal suspend fun uiState(
    state: MeasureUiState,
    extras: MeasureViewModel.UiExtras,
): MeasureUiState {
    // Each listed field is taken from extras, so a value state held for one of them, such as
    // selectedMode, is replaced, while state itself stays unchanged.
    return state.copy(
        selectedMode = extras.selectedMode,
        saveNeedsResolution = extras.saveNeedsResolution,
        saveWarningOverride = extras.saveWarningOverride,
        saveValidationError = extras.saveValidationError,
        showNameDialog = extras.showNameDialog,
        finishWarningOverride = extras.finishWarningOverride,
        finishValidationError = extras.finishValidationError,
        showNadirAlert = extras.showNadirAlert,
        showRecordButtonAlert = extras.showRecordButtonAlert,
        guidanceTarget = extras.guidanceTarget,
        showGoToPointDialog = extras.showGoToPointDialog,
    )
}
