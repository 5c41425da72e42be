/*
 * Drives a field's detail screen by combining the stored project, observed through the id from
 * saved state, with a local flow of export-dialog flags into one UI state that also holds the area
 * total and per-type feature counts. Export runs as a chain of steps: the format sheet, a
 * destination check, then the use case, whose outcome sets invalid reasons, an unchanged warning
 * or a success message. selectedFormats keeps the pending choice between these steps, so a
 * destination pick or a forced retry can resume it. Dismissing the destination picker or the
 * dialogs clears it.
 */
package com.pririlin.survey.feature.measurements

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.survey.MeasurementType
import com.pririlin.survey.R
import com.pririlin.survey.common.geo.GeoUtils
import com.pririlin.survey.domain.usecase.ExportProjectUseCase
import com.pririlin.survey.model.ExportFormat
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import data.settings.ExportService
import data.settings.ProjectRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class FieldDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @param:ApplicationContext private val context: Context,
    private val projectRepository: ProjectRepository,
    private val exportRepository: ExportService,
    private val exportProjectUseCase: ExportProjectUseCase
) : ViewModel() {
    /**
     * Throws if "projectId" is missing. Reading it as Number and converting it accepts either an
     * Int or a Long argument.
     */
    private val projectId = checkNotNull(savedStateHandle.get<Number>("projectId")).toLong()
    /**
     * Formats of the export still waiting for a destination or a retry, or null when nothing is
     * pending. runExport sets it, and success or a dismissal clears it.
     */
    private var selectedFormats: Set<ExportFormat>? = null
    /**
     * Dialog and message flags are kept apart from the project, so changing them makes uiState
     * emit again without a new project load.
     */
    data class UiExtras(
        val showExportFormatSheet: Boolean = false,
        val needsExportDestination: Boolean = false,
        val exportInvalidReasons: List<String>? = null,
        val exportUnchangedWarning: Boolean = false,
        val exportedMessage: String? = null
    )

    private val extrasState = MutableStateFlow(UiExtras())

    /**
     * Recomputed whenever the project or the extras change. The upstream stops once no collector
     * has been present for 5 seconds, and collectors see the default state until the first
     * combined value arrives.
     */
    val uiState: StateFlow<FieldDetailUiState> = combine(
        projectRepository.observeProject(projectId),
        extrasState
    ) { project, extras ->
        val features = project?.features.orEmpty()
        val areaFeatures = features.filter { it.type is MeasurementType.Area }
        // Total of the polygon areas of all area features
        val areaSquareMeters = project?.let {
            areaFeatures.sumOf { feature ->
                GeoUtils.polygonArea(feature.points.map { point -> point.position })
            }
        }
        FieldDetailUiState(
            project = project,
            areaSquareMeters = areaSquareMeters,
            distanceCount = features.count { it.type is MeasurementType.Distance },
            pointCount = features.count { it.type is MeasurementType.Point },
            areaCount = areaFeatures.size,
            showExportFormatSheet = extras.showExportFormatSheet,
            needsExportDestination = extras.needsExportDestination,
            exportInvalidReasons = extras.exportInvalidReasons,
            exportUnchangedWarning = extras.exportUnchangedWarning,
            exportedMessage = extras.exportedMessage
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        FieldDetailUiState()
    )

    private fun updateExtras(transform: (UiExtras) -> UiExtras) {
        // Applies the transform to the current value. Each caller only copies the fields it
        // changes, so all other flags stay as they were.
        extrasState.value = transform(extrasState.value)
    }

    fun onExportClicked() {
        updateExtras { it.copy(showExportFormatSheet = true) }
    }

    fun onDismissExportFormatSheet() {
        updateExtras { it.copy(showExportFormatSheet = false) }
    }

    fun onConfirmExportFormats(formats: Set<ExportFormat>) {
        updateExtras { it.copy(showExportFormatSheet = false) }
        runExport(formats = formats, force = false)
    }

    fun onDismissExportDestinationPicker() {
        selectedFormats = null
        updateExtras { it.copy(needsExportDestination = false) }
    }

    /**
     * The destination is saved first and only then is the export retried, so the retry starts
     * after the save completes. If a dismissal already cleared the formats, nothing runs.
     */
    fun onExportDestinationChosen(treeUri: String) {
        viewModelScope.launch {
            exportRepository.setExportDestination(treeUri)
            updateExtras { it.copy(needsExportDestination = false) }
            selectedFormats?.let { runExport(formats = it, force = false) }
        }
    }

    // Runs the pending export again, forced even if nothing changed since the last one
    fun onConfirmExportAgain() {
        updateExtras { it.copy(exportUnchangedWarning = false) }
        selectedFormats?.let { runExport(formats = it, force = true) }
    }

    /**
     * Resets every result dialog and the destination prompt but leaves the format sheet flag as it
     * is.
     */
    fun onDismissExportDialogs() {
        selectedFormats = null
        updateExtras {
            it.copy(
                exportInvalidReasons = null,
                exportUnchangedWarning = false,
                exportedMessage = null,
                needsExportDestination = false
            )
        }
    }

    private fun runExport(formats: Set<ExportFormat>, force: Boolean) {
        selectedFormats = formats
        viewModelScope.launch {
            // Reads only the current readiness value. When export is not ready, the formats stay
            // in selectedFormats, so onExportDestinationChosen can resume the same export.
            val exportReady = exportRepository.observeExportReady().first()
            if (!exportReady) {
                updateExtras { it.copy(needsExportDestination = true) }
                return@launch
            }
            // The !! throws if the project no longer exists when the export starts.
            val project = projectRepository.loadProject(projectId)!!
            // With force false, an unchanged project yields UnchangedSinceLastExport; onConfirmExportAgain
            // passes true to export anyway.
            when (val result = exportProjectUseCase.exportProject(project, formats, force = force)) {
                is com.pririlin.survey.domain.usecase.ExportOutcome.Invalid -> {
                    // The formats stay selected here as well, and onDismissExportDialogs closes
                    // the dialog.
                    updateExtras { it.copy(exportInvalidReasons = result.errors) }
                }

                is com.pririlin.survey.domain.usecase.ExportOutcome.UnchangedSinceLastExport -> {
                    // Formats stay selected, so onConfirmExportAgain can rerun with force.
                    updateExtras { it.copy(exportUnchangedWarning = true) }
                }

                is com.pririlin.survey.domain.usecase.ExportOutcome.Exported -> {
                    // Cleared so that a later destination pick or retry cannot run this finished
                    // export again.
                    selectedFormats = null
                    val outPath = exportRepository.getExportFolderName()
                    // With a folder name, the text names both the folder and the project. Without
                    // one, it uses a generic text. Either text is then placed inside the
                    // exported_message string.
                    val message = if (outPath != null) {
                        context.getString(
                            R.string.exported_to_path,
                            outPath,
                            project.name
                        )
                    } else {
                        context.getString(R.string.exported_no_path)
                    }
                    updateExtras {
                        it.copy(
                            exportedMessage = context.getString(R.string.exported_message, message)
                        )
                    }
                }
            }
        }
    }
}
