/*
 * Enumerates the entry screens; the survey and reminder destinations each carry a project id.
 */
package com.pririlin.survey.navigation

sealed class AppEntryState {
    data object Loading : AppEntryState()
    data object Login : AppEntryState()
    data class Survey(val projectId: Long) : AppEntryState()
    data class NtripReminder(val projectId: Long) : AppEntryState()
}
