package com.pririlin.survey.feature.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.survey.AuthUser
import app.survey.ConnectionState
import app.survey.GnssState
import app.survey.RtkSettings
import com.pririlin.survey.domain.usecase.LogoutUseCase
import com.pririlin.survey.model.UnitSystem
import dagger.hilt.android.lifecycle.HiltViewModel
import data.settings.DroneController
import data.settings.MeasurementRepository
import data.settings.SessionService
import data.settings.SurveyService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The settings screen's states and actions: NTRIP caster fields and connection, unit system,
 * account and licence, logout. Field edits are saved as they are typed.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val droneController: DroneController,
    private val settingsRepository: MeasurementRepository,
    authRepository: SessionService,
    licenseRepository: SurveyService,
    private val logoutUseCase: LogoutUseCase
) : ViewModel() {
    val settings: StateFlow<RtkSettings> =
        settingsRepository.observeSettings().stateIn(viewModelScope, SharingStarted.Eagerly, RtkSettings())
    val account: StateFlow<AuthUser?> = authRepository.observeSession().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val ntripState: StateFlow<ConnectionState> = droneController.networkRtkConnectionState
    val unitSystem: StateFlow<UnitSystem> =
        settings.map { it.unitSystem }.stateIn(viewModelScope, SharingStarted.Eagerly, UnitSystem.METRIC)
    val licence: StateFlow<GnssState?> = licenseRepository.observeSurveys().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val loggingOut = MutableStateFlow(false)
    val isLoggingOut: StateFlow<Boolean> = loggingOut.asStateFlow()
    private val logoutFailure = MutableStateFlow<String?>(null)
    val logoutError: StateFlow<String?> = logoutFailure.asStateFlow()

    private fun update(transform: (RtkSettings) -> RtkSettings) {
        viewModelScope.launch { settingsRepository.updateSettings(transform) }
    }

    fun updateHost(host: String) = update { it.copy(ntripHost = host) }

    fun updatePort(port: Int) = update { it.copy(ntripPort = port) }

    fun updateMountPoint(mountPoint: String) = update { it.copy(ntripMountPoint = mountPoint) }

    fun updateUser(user: String) = update { it.copy(ntripUsername = user) }

    fun updatePassword(password: String) = update { it.copy(ntripPassword = password) }

    fun setUnitSystem(unitSystem: UnitSystem) = update { it.copy(unitSystem = unitSystem) }

    fun connectNtrip(host: String, port: Int, mountPoint: String, user: String, password: String) {
        viewModelScope.launch { droneController.connectNetworkRtk(host, port, mountPoint, user, password) }
    }

    fun logout() {
        viewModelScope.launch {
            loggingOut.value = true
            logoutFailure.value = null
            try {
                logoutUseCase()
            } catch (e: Exception) {
                Log.w(SettingsTags.TAG, "logout failed", e)
                logoutFailure.value = e.message ?: e.toString()
            } finally {
                loggingOut.value = false
            }
        }
    }
}
