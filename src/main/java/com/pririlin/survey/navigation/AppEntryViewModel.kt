/*
 * Decides the app's first screen by watching the session. A null session shows login. A present
 * session triggers a one-time survey refresh, then a destination choice. That choice starts or
 * resumes a draft project and reads the settings once to pick the survey screen or the reminder.
 * The unit system is exposed separately as a stream that is shared from construction.
 */
package com.pririlin.survey.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCase
import com.pririlin.survey.model.UnitSystem
import dagger.hilt.android.lifecycle.HiltViewModel
import data.settings.MeasurementRepository
import data.settings.SessionService
import data.settings.SurveyService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AppEntryViewModel @Inject constructor(
    private val authRepository: SessionService,
    private val licenseRepository: SurveyService,
    private val startOrResumeDraftUseCase: StartOrResumeDraftUseCase,
    private val settingsRepository: MeasurementRepository,
) : ViewModel() {
    private val state = MutableStateFlow<AppEntryState>(AppEntryState.Loading)
    val uiState: StateFlow<AppEntryState> = state.asStateFlow()

    /**
     * Eagerly shared, so it collects from construction and holds METRIC until the settings first
     * emit.
     */
    val unitSystem: StateFlow<UnitSystem> = settingsRepository.observeSettings()
        .map { it.unitSystem }
        .stateIn(viewModelScope, SharingStarted.Eagerly, UnitSystem.METRIC)

    // The license is refreshed only for the first signed-in session seen by this view model.
    private var licenseChecked = false

    init {
        viewModelScope.launch {
            authRepository.observeSession().collect { session ->
                if (session == null) {
                    state.value = AppEntryState.Login
                } else {
                    if (!licenseChecked) {
                        licenseChecked = true
                        licenseRepository.refreshSurveys()
                    }
                    val current = state.value
                    // Only Loading or Login move on to a destination, so later non-null session
                    // emissions leave a chosen screen in place; a sign-out still resets to Login.
                    if (current is AppEntryState.Loading || current is AppEntryState.Login) {
                        resolvePostAuthDestination()
                    }
                }
            }
        }
    }

    fun onResume() {
        viewModelScope.launch {
            licenseRepository.getActiveSurvey()
        }
    }

    private suspend fun resolvePostAuthDestination() {
        val project = startOrResumeDraftUseCase.startOrResume()
        // first() takes a single settings snapshot, so later settings changes do not move the user
        // off the chosen screen.
        val settings = settingsRepository.observeSettings().first()
        state.value = if (settings.skipsNtripReminder()) {
            AppEntryState.Survey(project.id)
        } else {
            AppEntryState.NtripReminder(project.id)
        }
    }
}
