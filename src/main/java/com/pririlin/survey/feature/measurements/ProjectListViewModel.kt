package com.pririlin.survey.feature.measurements

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pririlin.survey.R
import com.pririlin.survey.domain.usecase.ExportOutcome
import com.pririlin.survey.domain.usecase.ExportProjectUseCase
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCase
import com.pririlin.survey.model.ExportFormat
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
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

/**
 * Lists the projects, starts or resumes measuring, and exports one project the way the field
 * detail does.
 */
@HiltViewModel
class ProjectListViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val projectRepository: ProjectRepository,
    private val exportRepository: ExportService,
    private val exportProjectUseCase: ExportProjectUseCase,
    private val startOrResumeDraftUseCase: StartOrResumeDraftUseCase
) : ViewModel() {
    // Formats of the export in progress, kept for a later destination choice or forced retry.
    private var selectedFormats: Set<ExportFormat>? = null
    private val exportState = MutableStateFlow(ProjectListUiState())

    val uiState: StateFlow<ProjectListUiState> = combine(projectRepository.observeProjects(), exportState) { projects, state ->
        state.copy(projects = projects)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ProjectListUiState())

    private fun update(transform: (ProjectListUiState) -> ProjectListUiState) {
        exportState.value = transform(exportState.value)
    }

    fun onOpenMeasure(onOpen: (Long) -> Unit) {
        viewModelScope.launch { onOpen(startOrResumeDraftUseCase.startOrResume().id) }
    }

    fun onExportClicked(projectId: Long) {
        update { it.copy(exportTargetProjectId = projectId, showExportFormatSheet = true) }
    }

    fun onDismissExportFormatSheet() {
        update { it.copy(exportTargetProjectId = null, showExportFormatSheet = false) }
    }

    fun onConfirmExportFormats(formats: Set<ExportFormat>) {
        update { it.copy(showExportFormatSheet = false) }
        runExport(formats, force = false)
    }

    fun onExportDestinationChosen(treeUri: String) {
        viewModelScope.launch {
            exportRepository.setExportDestination(treeUri)
            update { it.copy(needsExportDestination = false) }
            selectedFormats?.let { runExport(it, force = false) }
        }
    }

    fun onDismissExportDestinationPicker() {
        selectedFormats = null
        update { it.copy(exportTargetProjectId = null, needsExportDestination = false) }
    }

    fun onConfirmExportAgain() {
        update { it.copy(exportUnchangedWarning = false) }
        selectedFormats?.let { runExport(it, force = true) }
    }

    fun onDismissExportDialogs() {
        selectedFormats = null
        update { ProjectListUiState() }
    }

    private fun runExport(formats: Set<ExportFormat>, force: Boolean) {
        val projectId = exportState.value.exportTargetProjectId ?: return
        selectedFormats = formats
        viewModelScope.launch {
            if (!exportRepository.observeExportReady().first()) {
                update { it.copy(needsExportDestination = true) }
                return@launch
            }
            val project = projectRepository.loadProject(projectId)!!
            when (val result = exportProjectUseCase.exportProject(project, formats, force = force)) {
                is ExportOutcome.Invalid -> update { it.copy(exportInvalidReasons = result.errors) }
                is ExportOutcome.UnchangedSinceLastExport -> update { it.copy(exportUnchangedWarning = true) }
                is ExportOutcome.Exported -> {
                    selectedFormats = null
                    val folder = exportRepository.getExportFolderName()
                    val message = if (folder != null) context.getString(R.string.exported_to_path, folder, project.name) else context.getString(R.string.exported_no_path)
                    update { it.copy(exportedMessage = context.getString(R.string.exported_message, message)) }
                }
            }
        }
    }
}
