package com.pririlin.survey.feature.measure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import data.settings.MeasurementRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.survey.RtkSettings

@HiltViewModel
class NtripReminderViewModel @Inject constructor(
    private val settingsRepository: MeasurementRepository,
) : ViewModel() {

    /**
     * When dontShowAgain is false, onDone runs at once on the caller's thread. Otherwise it runs only after
     * the settings update finishes.
     */
    fun confirmOrContinue(
        dontShowAgain: Boolean,
        onDone: () -> Unit,
    ) {
        if (!dontShowAgain) {
            onDone()
            return
        }
        viewModelScope.launch {
            // If the update throws, onDone is never called.
            settingsRepository.updateSettings(::acknowledgeReminder)
            onDone()
        }
    }

    /**
     * Changes only reminderAcknowledged.
     */
    private fun acknowledgeReminder(
        settings: RtkSettings,
    ): RtkSettings {
        return settings.copy(reminderAcknowledged = true)
    }
}
