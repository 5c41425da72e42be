/*
 * Drives the measuring screen by combining project, drone telemetry, settings, mark-point gating
 * and survey data into one StateFlow of screen state, together with screen-local extras held in
 * memory. User actions call domain use cases from coroutines in viewModelScope. Results either
 * change the extras, which flow straight back into uiState, or go out as one-shot MeasureEvents.
 * Most actions that change points or features go through a non-blocking mutex. The save flow,
 * naming, feature selection and gimbal or RTK commands launch without it. Saving runs as a
 * repeated check loop: each resolved or confirmed problem runs the preparation check again.
 */
package com.pririlin.survey.feature.measure

import android.content.Context
import android.view.Surface
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pririlin.survey.domain.usecase.AddPointResult
import com.pririlin.survey.domain.usecase.AddVertexUseCase
import com.pririlin.survey.domain.usecase.CanMarkPointUseCase
import com.pririlin.survey.domain.usecase.FeatureAddResult
import com.pririlin.survey.domain.usecase.FeatureSwitchResult
import com.pririlin.survey.domain.usecase.FinalizeSurveyUseCase
import com.pririlin.survey.domain.usecase.FinishActiveFeatureUseCase
import com.pririlin.survey.domain.usecase.FinishResult
import com.pririlin.survey.domain.usecase.MarkPointUseCase
import com.pririlin.survey.domain.usecase.PrepareSaveUseCase
import com.pririlin.survey.domain.usecase.SaveCheckResult
import com.pririlin.survey.domain.usecase.StartCheckResult
import com.pririlin.survey.domain.usecase.StartNewFeatureUseCase
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCase
import com.pririlin.survey.domain.usecase.SwitchActiveFeatureUseCase
import com.pririlin.survey.domain.usecase.UndoLastPointUseCase
import com.pririlin.survey.domain.usecase.UndoResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import dagger.hilt.android.qualifiers.ApplicationContext
import data.settings.DroneController
import data.settings.MeasurementRepository
import data.settings.ProjectRepository
import data.settings.SurveyService
import app.survey.ConnectionState
import app.survey.DronePose
import app.survey.Feature
import app.survey.Flight
import app.survey.MeasurementType
import app.survey.ObstacleSensingState
import app.survey.RtkSettings
import app.survey.RtkTelemetry

@HiltViewModel
class MeasureViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val measurementRepository: ProjectRepository,
    private val droneRepository: DroneController,
    private val settingsRepository: MeasurementRepository,
    private val canMarkPointUseCase: CanMarkPointUseCase,
    private val addVertexUseCase: AddVertexUseCase,
    private val markPointUseCase: MarkPointUseCase,
    private val startNewFeatureUseCase: StartNewFeatureUseCase,
    private val switchActiveFeatureUseCase: SwitchActiveFeatureUseCase,
    private val undoLastPointUseCase: UndoLastPointUseCase,
    private val prepareSaveUseCase: PrepareSaveUseCase,
    private val finalizeSurveyUseCase: FinalizeSurveyUseCase,
    private val finishActiveFeatureUseCase: FinishActiveFeatureUseCase,
    private val startOrResumeDraftUseCase: StartOrResumeDraftUseCase,
    private val licenseRepository: SurveyService,
) : ViewModel() {

    /**
     * Read once at construction; checkNotNull throws IllegalStateException when the navigation
     * argument is absent, so the ViewModel cannot exist without a project id.
     */
    private val projectId: Long = checkNotNull(savedStateHandle.get<Long>("projectId"))

    /**
     * Has no replay and no buffer, so emit suspends until every current collector has taken the
     * event, and an event sent while nothing collects is lost rather than queued.
     */
    private val _events = MutableSharedFlow<MeasureEvent>()
    val events: SharedFlow<MeasureEvent> = _events

    private val projectFlow = measurementRepository.observeProject(projectId)

    /**
     * The gating input is the constant flowOf(true), so the mark state changes only through the
     * use case's own sources.
     */
    private val canMarkPointFlow = canMarkPointUseCase.observeMarkState(flowOf(true))

    /**
     * Holds one combined reading of every drone-related source, so a single value carries all of
     * them into the live state.
     */
    internal data class DroneSnapshot(
        val drone: DronePose,
        val rtk: RtkTelemetry,
        val connection: ConnectionState,
        val flight: Flight,
        val obstacle: ObstacleSensingState,
        val settings: RtkSettings,
        val startCheck: StartCheckResult,
    )

    /**
     * Nested because the typed combine overloads take at most five flows. The inner three drone
     * sources are merged first and then joined with four more. combine emits nothing until every
     * source has emitted at least once, so the snapshot, and with it uiState, waits for all seven.
     */
    private val droneSnapshotFlow: Flow<DroneSnapshot> = combine(
        combine(
            droneRepository.connectionState,
            droneRepository.rtkTelemetry,
            droneRepository.networkRtkConnectionState,
        ) { connectionState, rtkTelemetry, networkRtkConnectionState ->
            droneSnapshotTriple(connectionState, rtkTelemetry, networkRtkConnectionState)
        },
        droneRepository.flightTelemetry,
        droneRepository.obstacleSensingState,
        settingsRepository.observeSettings(),
        canMarkPointFlow,
    ) { triple, flightTelemetry, obstacleSensingState, settings, gateState ->
        buildDroneSnapshot(triple, flightTelemetry, obstacleSensingState, settings, gateState)
    }

    /**
     * The screen is read-only while the licence is not active.
     */
    private val liveStateFlow = combine(
        projectFlow,
        droneSnapshotFlow,
        licenseRepository.observeSurveys(),
    ) { project, drone, licence ->
        liveState(project, drone, licence)
    }

    /**
     * Screen-local state that no repository holds. It lives only in memory, so it resets to these
     * defaults when a new ViewModel is created. The two alert flags start true, and the code below
     * only ever sets them to false.
     */
    internal data class UiExtras(
        val selectedMode: MeasureTarget = MeasureTarget.Point,
        val saveNeedsResolution: Feature? = null,
        val saveWarningOverride: SaveWarningOverride? = null,
        val saveValidationError: SaveValidationError? = null,
        val showNameDialog: Boolean = false,
        val finishWarningOverride: FinishWarning? = null,
        val finishValidationError: List<String>? = null,
        val showNadirAlert: Boolean = true,
        val showRecordButtonAlert: Boolean = true,
        val guidanceTarget: GuidanceTarget? = null,
        val showGoToPointDialog: Boolean = false,
    )

    /**
     * Changed only through updateExtras. StateFlow drops a value equal to the current one, so a
     * copy with unchanged fields causes no new uiState emission.
     */
    private val extrasState = MutableStateFlow(UiExtras())

    /**
     * Handlers read uiState.value synchronously. Until the combined sources first emit, that value
     * is the default MeasureUiState(). WhileSubscribed(5_000) keeps the upstream running for five
     * seconds after the last collector leaves, so a short resubscription keeps the current value.
     */
    val uiState: StateFlow<MeasureUiState> = combine(
        liveStateFlow,
        extrasState,
    ) { live, extras ->
        uiState(live, extras)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MeasureUiState())

    /**
     * Used only with tryLock in launchGuarded. A second guarded action that arrives while one runs
     * is dropped, not queued.
     */
    private val mutex = Mutex()
    /**
     * Holds the ids of features whose save warnings the user has confirmed. It is passed to every
     * save check. It is cleared when a new save starts and after a successful finalize.
     */
    private val suppressedFeatureIds: MutableSet<Long> = mutableSetOf()

    init {
        // The collection runs for the ViewModel's lifetime and is cancelled with viewModelScope.
        viewModelScope.launch {
            droneRepository.markPointButtonPressed.collect(ReloadCollector(this@MeasureViewModel))
        }
    }

    /**
     * The project is captured before launching, but the mode is read inside the guarded block. The
     * mode used is therefore the one current when the lock is taken.
     */
    fun onAddPoint() {
        if (rejectIfReadOnly()) return
        val project = uiState.value.project ?: return
        launchGuarded {
            when (val mode = uiState.value.selectedMode) {
                // Point mode reports a fixed progress of 1. Feature mode reports the new vertex
                // count returned by the use case.
                MeasureTarget.Point -> when (val result = markPointUseCase(project)) {
                    is FeatureAddResult.Added -> _events.emit(MeasureEvent.ProgressEvent(1))
                    is FeatureAddResult.Rejected -> _events.emit(MeasureEvent.StatusEvent(result.reason.textFor(context)))
                }
                is MeasureTarget.Feature -> {
                    when (val result = addVertexUseCase.addVertex(mode.featureId)) {
                        is AddPointResult.Added -> _events.emit(MeasureEvent.ProgressEvent(result.newPointCount))
                        is AddPointResult.Rejected -> _events.emit(MeasureEvent.StatusEvent(result.reason.textFor(context)))
                    }
                }
            }
        }
    }

    /**
     * This path has no read-only check and no mutex. It changes the selected mode only when the
     * use case reports Switched.
     */
    fun onSelectFeature(featureId: Long) {
        val project = uiState.value.project ?: return
        viewModelScope.launch {
            when (switchActiveFeatureUseCase.switchActive(project.id, featureId)) {
                FeatureSwitchResult.Switched -> updateExtras { it.copy(selectedMode = MeasureTarget.Feature(featureId)) }
                FeatureSwitchResult.FeatureIsClosed -> _events.emit(MeasureEvent.StatusEvent(context.getString(MeasureResources.Ids.featureClosed)))
            }
        }
    }

    /**
     * Does nothing outside Feature mode. A successful removal emits no event, because the updated
     * points reach the screen through the observed project.
     */
    fun onUndo() {
        val target = uiState.value.selectedMode
        if (target !is MeasureTarget.Feature) return
        val featureId = target.featureId
        launchGuarded {
            when (undoLastPointUseCase.undoLastPoint(featureId)) {
                UndoResult.NothingToUndo -> _events.emit(MeasureEvent.StatusEvent(context.getString(MeasureResources.Ids.nothingToUndo)))
                UndoResult.Removed -> Unit
            }
        }
    }

    /**
     * The new feature becomes the selected mode at once, so later onAddPoint calls add vertices to
     * it.
     */
    fun onNewArea() {
        if (rejectIfReadOnly()) return
        val project = uiState.value.project ?: return
        launchGuarded {
            val feature = startNewFeatureUseCase.startFeature(project, MeasurementType.Area(0))
            updateExtras { it.copy(selectedMode = MeasureTarget.Feature(feature.id)) }
        }
    }

    fun onNewDistance() {
        if (rejectIfReadOnly()) return
        val project = uiState.value.project ?: return
        launchGuarded {
            val feature = startNewFeatureUseCase.startFeature(project, MeasurementType.Distance(0))
            updateExtras { it.copy(selectedMode = MeasureTarget.Feature(feature.id)) }
        }
    }

    /**
     * The first attempt runs with force = false. Any warnings come back as a FinishWarning, which
     * onConfirmFinishWarningOverride replays with force = true.
     */
    fun onFinishActiveFeature() {
        val active = uiState.value.selectedFeature ?: return
        launchGuarded { runFinishActiveFeature(active.id, active.type, force = false) }
    }

    fun onConfirmFinishWarningOverride() {
        val override = uiState.value.finishWarningOverride ?: return
        // Uses the feature id and type stored in the warning, not the current selection, so the
        // confirmed feature is the one that gets finished.
        launchGuarded { runFinishActiveFeature(override.featureId, override.measurementType, force = true) }
    }

    fun onDismissFinishWarningOverride() {
        updateExtras { it.copy(finishWarningOverride = null) }
    }

    fun onDismissNameDialog() {
        updateExtras { it.copy(showNameDialog = false) }
    }

    /**
     * Blank names are ignored. After finalizing, the suppressed set is cleared and a draft is
     * started or resumed. Its id is then sent as an ElapsedEvent.
     */
    fun onConfirmName(name: String) {
        val project = uiState.value.project ?: return
        if (name.isBlank()) return
        viewModelScope.launch {
            finalizeSurveyUseCase(project.id, name)
            suppressedFeatureIds.clear()
            updateExtras { it.copy(showNameDialog = false) }
            val resumed = startOrResumeDraftUseCase.startOrResume()
            _events.emit(MeasureEvent.ElapsedEvent(resumed.id))
        }
    }

    /**
     * Deletes the under-populated feature, then runs the save check again. The next problem, or
     * the name dialog, appears without another tap.
     */
    fun onDeleteUnderPopulated() {
        val target = uiState.value.saveNeedsResolution ?: return
        viewModelScope.launch {
            measurementRepository.deleteFeature(target.id)
            updateExtras { it.copy(saveNeedsResolution = null) }
            runPrepareSave()
        }
    }

    /**
     * Sets the feature active through the repository and selects it, but does not run the save
     * check again. The user saves again after adding points.
     */
    fun onKeepMarkingUnderPopulated() {
        val target = uiState.value.saveNeedsResolution ?: return
        val project = uiState.value.project ?: return
        viewModelScope.launch {
            measurementRepository.setActiveFeature(project.id, target.id)
            updateExtras {
                it.copy(
                    selectedMode = MeasureTarget.Feature(target.id),
                    saveNeedsResolution = null,
                )
            }
        }
    }

    /**
     * Clearing first makes every new save ask again about warnings that were confirmed in an
     * earlier attempt.
     */
    fun onSaveClicked() {
        suppressedFeatureIds.clear()
        viewModelScope.launch { runPrepareSave() }
    }

    /**
     * Each confirmation adds one feature id and runs the check again with the larger set. With
     * warnings on features 7 and 9, confirming 7 leads to a second check called with {7}.
     */
    fun onConfirmWarningOverride() {
        val override = uiState.value.saveWarningOverride ?: return
        suppressedFeatureIds.add(override.featureId)
        updateExtras { it.copy(saveWarningOverride = null) }
        viewModelScope.launch { runPrepareSave() }
    }

    fun onDismissFinishValidationError() {
        updateExtras { it.copy(finishValidationError = null) }
    }

    /**
     * The selection is read after the deletion completes. The screen falls back to Point mode only
     * if the deleted feature was the selected one.
     */
    fun onDeleteFeature(featureId: Long) {
        launchGuarded {
            measurementRepository.deleteFeature(featureId)
            val target = uiState.value.selectedMode
            if (target is MeasureTarget.Feature && target.featureId == featureId) {
                updateExtras { it.copy(selectedMode = MeasureTarget.Point) }
            }
        }
    }

    fun onDismissNadirAlert() {
        updateExtras { it.copy(showNadirAlert = false) }
    }

    fun onDismissRecordButtonAlert() {
        updateExtras { it.copy(showRecordButtonAlert = false) }
    }

    fun onDismissValidationError() { updateExtras { it.copy(saveValidationError = null) } }
    fun onDismissWarningOverride() { updateExtras { it.copy(saveWarningOverride = null) } }

    private suspend fun runFinishActiveFeature(
        featureId: Long,
        measurementType: MeasurementType,
        force: Boolean,
    ) {
        // Finished clears both finish dialogs and returns to Point mode. Warnings and validation
        // errors are stored in the extras for dialogs. NotEnoughPoints becomes a status message,
        // and AlreadyClosed is ignored.
        when (val result = finishActiveFeatureUseCase(featureId, force)) {
            FinishResult.Finished -> {
                updateExtras {
                    it.copy(
                        selectedMode = MeasureTarget.Point,
                        finishWarningOverride = null,
                        finishValidationError = null,
                    )
                }
            }
            FinishResult.NotEnoughPoints -> _events.emit(MeasureEvent.StatusEvent(context.getString(MeasureResources.Ids.finishNotEnoughPoints)))
            is FinishResult.RequiresWarningOverride -> updateExtras {
                it.copy(finishWarningOverride = FinishWarning(featureId, measurementType, result.warnings))
            }
            is FinishResult.ValidationFailed -> updateExtras {
                it.copy(finishValidationError = result.errors)
            }
            FinishResult.AlreadyClosed -> Unit
        }
    }

    /**
     * Maps each check result to exactly one outcome: a status message, the name dialog, or one of
     * the three resolution dialogs.
     */
    private suspend fun runPrepareSave() {
        when (val result = prepareSaveUseCase.prepare(projectId, suppressedFeatureIds)) {
            SaveCheckResult.NothingToSave -> _events.emit(MeasureEvent.StatusEvent(context.getString(MeasureResources.Ids.nothingToSave)))
            SaveCheckResult.ReadyToName -> updateExtras { it.copy(showNameDialog = true) }
            is SaveCheckResult.NeedsResolution -> {
                // Only the first under-populated feature is shown. The others come up on later
                // runs after this one is deleted or marked further. first() throws if the list is
                // empty.
                val target = result.underPopulated.first()
                updateExtras { it.copy(saveNeedsResolution = target) }
            }
            is SaveCheckResult.ValidationFailed -> updateExtras {
                it.copy(saveValidationError = SaveValidationError(
                    measurementType = result.measurementType,
                    errors = result.errors,
                ))
            }
            is SaveCheckResult.RequiresWarningOverride -> updateExtras {
                it.copy(saveWarningOverride = SaveWarningOverride(
                    featureId = result.featureId,
                    measurementType = result.measurementType,
                    warnings = result.warnings,
                ))
            }
        }
    }

    fun onOpenGoToPoint() {
        if (rejectIfReadOnly()) return
        updateExtras { it.copy(showGoToPointDialog = true) }
    }

    fun onDismissGoToPoint() {
        updateExtras { it.copy(showGoToPointDialog = false) }
    }

    /**
     * Sets the target and closes the dialog in one update, so both changes arrive in a single
     * uiState emission.
     */
    fun onStartGuidance(target: GuidanceTarget) {
        updateExtras { it.copy(guidanceTarget = target, showGoToPointDialog = false) }
    }

    fun onSelectPointMode() {
        updateExtras { it.copy(selectedMode = MeasureTarget.Point) }
    }

    fun onNadir() {
        viewModelScope.launch {
            // runCatching also catches CancellationException. It is rethrown so that cancelling
            // viewModelScope still stops the coroutine instead of reporting a failure. The
            // exception message may be null and is passed to the format string as it is.
            runCatching { droneRepository.setGimbalToNadir() }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    _events.emit(MeasureEvent.StatusEvent(context.getString(MeasureResources.Ids.gimbalNadirFailed, e.message)))
                }
        }
    }

    fun onForward() {
        viewModelScope.launch {
            runCatching { droneRepository.setGimbalToForward() }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    _events.emit(MeasureEvent.StatusEvent(context.getString(MeasureResources.Ids.gimbalForwardFailed, e.message)))
                }
        }
    }

    fun onStopGuidance() {
        updateExtras { it.copy(guidanceTarget = null) }
    }

    /**
     * Handles failures the same way as the gimbal commands. The RTK state shown on screen comes
     * from the telemetry flows, not from this call.
     */
    fun onToggleRtkModule(enabled: Boolean) {
        viewModelScope.launch {
            runCatching { droneRepository.setRtkModuleEnabled(enabled) }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    _events.emit(MeasureEvent.StatusEvent(context.getString(MeasureResources.Ids.rtkToggleFailed, e.message)))
                }
        }
    }

    /**
     * Returns true whenever the state is read-only. The message is emitted through launchGuarded,
     * so it is skipped while another guarded action holds the lock, though the caller is still
     * blocked.
     */
    private fun rejectIfReadOnly(): Boolean {
        if (!uiState.value.isReadOnly) return false
        launchGuarded {
            _events.emit(MeasureEvent.StatusEvent(context.getString(MeasureResources.Ids.projectReadOnly)))
        }
        return true
    }

    /**
     * Passes the surface straight to the drone controller. The caller must match each attach with
     * a detach for the same surface.
     */
    fun attachVideoSurface(surface: Surface, width: Int, height: Int) {
        droneRepository.attachVideoSurface(surface, width, height)
    }

    fun detachVideoSurface(surface: Surface) {
        droneRepository.detachVideoSurface(surface)
    }

    // Skips the block entirely when another guarded action is still running.
    private fun launchGuarded(block: suspend () -> Unit) {
        viewModelScope.launch {
            // The finally block releases the lock even when the block throws or is cancelled.
            // Without it, one failed action would block every later guarded action.
            if (!mutex.tryLock()) return@launch
            try {
                block()
            } finally {
                mutex.unlock()
            }
        }
    }

    /**
     * Replaces the whole extras value with the transform of the current value. Callers change only
     * the fields they copy, and the new value flows into uiState through the combine above.
     */
    private fun updateExtras(transform: (UiExtras) -> UiExtras) {
        extrasState.value = transform(extrasState.value)
    }
}
