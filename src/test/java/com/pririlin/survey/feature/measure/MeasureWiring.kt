/*
 * Assembles a MeasureViewModel the way the app does, from production factories rather than fakes.
 * The aircraft side comes first: the SDK is installed, the registration manager is started, and
 * the drone repository is built on it. DataWiring then supplies one projects repository and one
 * settings store that every use case shares. The use cases are chained: canMark feeds addVertex,
 * addVertex feeds point marking, and one polygon validator serves both save preparation and
 * finishing a feature. A draft is started or resumed synchronously and its id handed to the view
 * model through SavedStateHandle under projectId.
 */
package com.pririlin.survey.feature.measure

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.survey.GnssState
import app.survey.RegisterResult
import com.pririlin.survey.data.DataWiring
import com.pririlin.survey.domain.usecase.AddVertexUseCaseFactory
import com.pririlin.survey.domain.usecase.CanMarkPointUseCaseFactory
import com.pririlin.survey.domain.usecase.FinalizeSurveyUseCaseFactory
import com.pririlin.survey.domain.usecase.FinishActiveFeatureUseCaseFactory
import com.pririlin.survey.domain.usecase.MarkPointUseCaseFactory
import com.pririlin.survey.domain.usecase.PrepareSaveUseCaseFactory
import com.pririlin.survey.domain.usecase.StartNewFeatureUseCaseFactory
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCaseFactory
import com.pririlin.survey.domain.usecase.SwitchActiveFeatureUseCaseFactory
import com.pririlin.survey.domain.usecase.UndoLastPointUseCaseFactory
import com.pririlin.survey.domain.usecase.ValidatePolygonUseCaseFactory
import com.pririlin.survey.drone.dji.DjiDroneRepositoryFactory
import com.pririlin.survey.drone.dji.DjiRegistrationManagerFactory
import com.pririlin.survey.drone.dji.DjiSdkInstaller
import data.settings.SurveyService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/** The measure view model built from the app's factories, Room, DataStore and the simulated aircraft, on a fresh draft. */
internal fun newMeasureViewModel(context: Application, licence: SurveyService): MeasureViewModel {
    // Installed before the registration manager is created, and registration is started before the
    // drone repository is built from it.
    DjiSdkInstaller.install(context)
    val registration = DjiRegistrationManagerFactory.newInstance(context).apply { start() }
    val drone = DjiDroneRepositoryFactory.newInstance(registration)
    val data = DataWiring()
    val projects = data.projects
    val settings = data.settings
    val validate = ValidatePolygonUseCaseFactory.newInstance(settings)
    val canMark = CanMarkPointUseCaseFactory.newInstance(drone, settings)
    val addVertex = AddVertexUseCaseFactory.newInstance(drone, projects, canMark, settings)
    val startDraft = StartOrResumeDraftUseCaseFactory.newInstance(projects)
    // runBlocking, because the draft id must be known before the SavedStateHandle is built.
    val draft = runBlocking { startDraft.startOrResume() }
    // The arguments are positional, so their order must match the factory's parameters exactly;
    // the same startDraft instance is passed in again and licence is the caller's SurveyService.
    return MeasureViewModelFactory.newInstance(
        SavedStateHandle(mapOf("projectId" to draft.id)), context, projects, drone, settings, canMark, addVertex,
        MarkPointUseCaseFactory.newInstance(projects, addVertex), StartNewFeatureUseCaseFactory.newInstance(projects),
        SwitchActiveFeatureUseCaseFactory.newInstance(projects), UndoLastPointUseCaseFactory.newInstance(projects),
        PrepareSaveUseCaseFactory.newInstance(projects, validate), FinalizeSurveyUseCaseFactory.newInstance(projects),
        FinishActiveFeatureUseCaseFactory.newInstance(projects, validate), startDraft, licence,
    )
}

/** The licence as the test seeds it: the licence server stand-in never grants one. */
internal class LicenceSeed(private val status: MutableStateFlow<GnssState>) : SurveyService {
    override fun observeSurveys() = status
    override suspend fun getActiveSurvey() = status.value
    override suspend fun getSurveyStatus(): RegisterResult = RegisterResult.Allowed
    override suspend fun refreshSurveys() = status.value
    override suspend fun clearSurveys() = Unit
}
