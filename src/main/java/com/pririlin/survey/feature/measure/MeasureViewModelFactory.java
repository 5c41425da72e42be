/*
 * Dagger factory that assembles MeasureViewModel from sixteen dependencies. They are a
 * SavedStateHandle, an application Context, a ProjectRepository, a DroneController, a
 * MeasurementRepository, a SurveyService and ten use case objects. The constructor and create only
 * store providers; get resolves all of them and passes them by position through newInstance to the
 * view model constructor. ScopeMetadata holds no scope, so each get yields a new view model.
 */
package com.pririlin.survey.feature.measure;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import data.settings.DroneController;
import data.settings.MeasurementRepository;
import data.settings.ProjectRepository;
import data.settings.SurveyService;

import com.pririlin.survey.domain.usecase.AddVertexUseCase;
import com.pririlin.survey.domain.usecase.CanMarkPointUseCase;
import com.pririlin.survey.domain.usecase.FinalizeSurveyUseCase;
import com.pririlin.survey.domain.usecase.FinishActiveFeatureUseCase;
import com.pririlin.survey.domain.usecase.MarkPointUseCase;
import com.pririlin.survey.domain.usecase.PrepareSaveUseCase;
import com.pririlin.survey.domain.usecase.StartNewFeatureUseCase;
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCase;
import com.pririlin.survey.domain.usecase.SwitchActiveFeatureUseCase;
import com.pririlin.survey.domain.usecase.UndoLastPointUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MeasureViewModelFactory implements Factory<MeasureViewModel> {
  /**
   * Source of the SavedStateHandle, which is passed first to the view model.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Context provider; the ApplicationContext qualifier recorded in QualifierMetadata means the
   * application-level context is expected here, not an activity.
   */
  public final Provider<Context> contextProvider;

  /**
   * Supplies the ProjectRepository that the view model receives as its featureRepository argument.
   */
  public final Provider<ProjectRepository> featureRepositoryProvider;

  /**
   * Supplies the DroneController that is passed as the draftSession argument.
   */
  public final Provider<DroneController> draftSessionProvider;

  /**
   * Supplies the MeasurementRepository that is passed as the settingsRepository argument.
   */
  public final Provider<MeasurementRepository> settingsRepositoryProvider;

  /**
   * Each of the ten use case providers from here on is resolved once per get, in the order they
   * are declared.
   */
  public final Provider<CanMarkPointUseCase> canMarkPointUseCaseProvider;

  public final Provider<AddVertexUseCase> addVertexUseCaseProvider;

  /**
   * Supplies MarkPointUseCase, an object separate from the CanMarkPointUseCase above; the view
   * model receives both.
   */
  public final Provider<MarkPointUseCase> markPointUseCaseProvider;

  public final Provider<StartNewFeatureUseCase> startNewFeatureUseCaseProvider;

  public final Provider<SwitchActiveFeatureUseCase> switchActiveFeatureUseCaseProvider;

  public final Provider<UndoLastPointUseCase> undoLastPointUseCaseProvider;

  public final Provider<PrepareSaveUseCase> prepareSaveUseCaseProvider;

  public final Provider<FinalizeSurveyUseCase> finalizeSurveyUseCaseProvider;

  public final Provider<FinishActiveFeatureUseCase> finishActiveFeatureUseCaseProvider;

  public final Provider<StartOrResumeDraftUseCase> startOrResumeDraftUseCaseProvider;

  /**
   * Supplies the SurveyService, which is passed last as the measurement argument.
   */
  public final Provider<SurveyService> measurementProvider;

  /**
   * Only stores the providers, so no dependency is created until get runs and building the factory
   * has no other side effects.
   */
  public MeasureViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider, Provider<ProjectRepository> featureRepositoryProvider,
      Provider<DroneController> draftSessionProvider,
      Provider<MeasurementRepository> settingsRepositoryProvider,
      Provider<CanMarkPointUseCase> canMarkPointUseCaseProvider,
      Provider<AddVertexUseCase> addVertexUseCaseProvider,
      Provider<MarkPointUseCase> markPointUseCaseProvider,
      Provider<StartNewFeatureUseCase> startNewFeatureUseCaseProvider,
      Provider<SwitchActiveFeatureUseCase> switchActiveFeatureUseCaseProvider,
      Provider<UndoLastPointUseCase> undoLastPointUseCaseProvider,
      Provider<PrepareSaveUseCase> prepareSaveUseCaseProvider,
      Provider<FinalizeSurveyUseCase> finalizeSurveyUseCaseProvider,
      Provider<FinishActiveFeatureUseCase> finishActiveFeatureUseCaseProvider,
      Provider<StartOrResumeDraftUseCase> startOrResumeDraftUseCaseProvider,
      Provider<SurveyService> measurementProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.featureRepositoryProvider = featureRepositoryProvider;
    this.draftSessionProvider = draftSessionProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.canMarkPointUseCaseProvider = canMarkPointUseCaseProvider;
    this.addVertexUseCaseProvider = addVertexUseCaseProvider;
    this.markPointUseCaseProvider = markPointUseCaseProvider;
    this.startNewFeatureUseCaseProvider = startNewFeatureUseCaseProvider;
    this.switchActiveFeatureUseCaseProvider = switchActiveFeatureUseCaseProvider;
    this.undoLastPointUseCaseProvider = undoLastPointUseCaseProvider;
    this.prepareSaveUseCaseProvider = prepareSaveUseCaseProvider;
    this.finalizeSurveyUseCaseProvider = finalizeSurveyUseCaseProvider;
    this.finishActiveFeatureUseCaseProvider = finishActiveFeatureUseCaseProvider;
    this.startOrResumeDraftUseCaseProvider = startOrResumeDraftUseCaseProvider;
    this.measurementProvider = measurementProvider;
  }

  @Override
  public MeasureViewModel get() {
    // Java evaluates these get calls left to right, so dependencies are created in parameter
    // order, from the SavedStateHandle first to the SurveyService last; unscoped providers hand
    // out new objects on every call.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get(), featureRepositoryProvider.get(), draftSessionProvider.get(), settingsRepositoryProvider.get(), canMarkPointUseCaseProvider.get(), addVertexUseCaseProvider.get(), markPointUseCaseProvider.get(), startNewFeatureUseCaseProvider.get(), switchActiveFeatureUseCaseProvider.get(), undoLastPointUseCaseProvider.get(), prepareSaveUseCaseProvider.get(), finalizeSurveyUseCaseProvider.get(), finishActiveFeatureUseCaseProvider.get(), startOrResumeDraftUseCaseProvider.get(), measurementProvider.get());
  }

  /**
   * Static entry point that works the same as the constructor, taking the same sixteen providers
   * in the same order.
   */
  public static MeasureViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<ProjectRepository> featureRepositoryProvider,
      Provider<DroneController> draftSessionProvider,
      Provider<MeasurementRepository> settingsRepositoryProvider,
      Provider<CanMarkPointUseCase> canMarkPointUseCaseProvider,
      Provider<AddVertexUseCase> addVertexUseCaseProvider,
      Provider<MarkPointUseCase> markPointUseCaseProvider,
      Provider<StartNewFeatureUseCase> startNewFeatureUseCaseProvider,
      Provider<SwitchActiveFeatureUseCase> switchActiveFeatureUseCaseProvider,
      Provider<UndoLastPointUseCase> undoLastPointUseCaseProvider,
      Provider<PrepareSaveUseCase> prepareSaveUseCaseProvider,
      Provider<FinalizeSurveyUseCase> finalizeSurveyUseCaseProvider,
      Provider<FinishActiveFeatureUseCase> finishActiveFeatureUseCaseProvider,
      Provider<StartOrResumeDraftUseCase> startOrResumeDraftUseCaseProvider,
      Provider<SurveyService> measurementProvider) {
    return new MeasureViewModelFactory(savedStateHandleProvider, contextProvider, featureRepositoryProvider, draftSessionProvider, settingsRepositoryProvider, canMarkPointUseCaseProvider, addVertexUseCaseProvider, markPointUseCaseProvider, startNewFeatureUseCaseProvider, switchActiveFeatureUseCaseProvider, undoLastPointUseCaseProvider, prepareSaveUseCaseProvider, finalizeSurveyUseCaseProvider, finishActiveFeatureUseCaseProvider, startOrResumeDraftUseCaseProvider, measurementProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, bypassing the
   * providers; each argument goes to the same position in the MeasureViewModel constructor.
   */
  public static MeasureViewModel newInstance(SavedStateHandle savedStateHandle, Context context,
      ProjectRepository featureRepository, DroneController draftSession,
      MeasurementRepository settingsRepository, CanMarkPointUseCase canMarkPointUseCase,
      AddVertexUseCase addVertexUseCase, MarkPointUseCase markPointUseCase,
      StartNewFeatureUseCase startNewFeatureUseCase,
      SwitchActiveFeatureUseCase switchActiveFeatureUseCase,
      UndoLastPointUseCase undoLastPointUseCase, PrepareSaveUseCase prepareSaveUseCase,
      FinalizeSurveyUseCase finalizeSurveyUseCase,
      FinishActiveFeatureUseCase finishActiveFeatureUseCase,
      StartOrResumeDraftUseCase startOrResumeDraftUseCase,
      SurveyService measurement) {
    // A new MeasureViewModel is returned on every call, because this factory caches nothing.
    return new MeasureViewModel(savedStateHandle, context, featureRepository, draftSession, settingsRepository, canMarkPointUseCase, addVertexUseCase, markPointUseCase, startNewFeatureUseCase, switchActiveFeatureUseCase, undoLastPointUseCase, prepareSaveUseCase, finalizeSurveyUseCase, finishActiveFeatureUseCase, startOrResumeDraftUseCase, measurement);
  }
}
