/*
 * A Dagger factory that builds an AppEntryViewModel from four providers: session service, survey
 * service, start-or-resume-draft use case and measurement repository. create() wraps the providers
 * in a new factory. get() resolves the providers and hands the results to newInstance, which calls
 * the constructor directly. Each get() call produces a new view model, and nothing here caches it.
 */
package com.pririlin.survey.navigation;

import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import data.settings.MeasurementRepository;
import data.settings.SessionService;
import data.settings.SurveyService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppEntryViewModelFactory implements Factory<AppEntryViewModel> {
   /**
    * Each field is named after the dependency it supplies.
    */
   public final javax.inject.Provider<SessionService> sessionServiceProvider;
   public final javax.inject.Provider<SurveyService> surveyServiceProvider;
   public final javax.inject.Provider<StartOrResumeDraftUseCase> startOrResumeDraftUseCaseProvider;
   public final javax.inject.Provider<MeasurementRepository> measurementRepositoryProvider;

   public AppEntryViewModelFactory(
      javax.inject.Provider<SessionService> sessionServiceProvider,
      javax.inject.Provider<SurveyService> surveyServiceProvider,
      javax.inject.Provider<StartOrResumeDraftUseCase> startOrResumeDraftUseCaseProvider,
      javax.inject.Provider<MeasurementRepository> measurementRepositoryProvider
   ) {
      this.sessionServiceProvider = sessionServiceProvider;
      this.surveyServiceProvider = surveyServiceProvider;
      this.startOrResumeDraftUseCaseProvider = startOrResumeDraftUseCaseProvider;
      this.measurementRepositoryProvider = measurementRepositoryProvider;
   }

   /**
    * Behaves the same as the constructor: it returns a new factory on each call and does no
    * validation of the providers.
    */
   public static AppEntryViewModelFactory create(
      javax.inject.Provider<SessionService> sessionServiceProvider,
      javax.inject.Provider<SurveyService> surveyServiceProvider,
      javax.inject.Provider<StartOrResumeDraftUseCase> startOrResumeDraftUseCaseProvider,
      javax.inject.Provider<MeasurementRepository> measurementRepositoryProvider
   ) {
      return new AppEntryViewModelFactory(sessionServiceProvider, surveyServiceProvider, startOrResumeDraftUseCaseProvider, measurementRepositoryProvider);
   }

   /**
    * Can build a view model from objects already in hand, without any providers. The
    * MeasurementRepository arrives as settingsRepository and is passed as the fourth constructor
    * argument. Each parameter has a distinct type, so a mismatch with the constructor fails to
    * compile.
    */
   public static AppEntryViewModel newInstance(
      SessionService sessionService, SurveyService surveyService, StartOrResumeDraftUseCase startOrResumeDraftUseCase, MeasurementRepository settingsRepository
   ) {
      return new AppEntryViewModel(sessionService, surveyService, startOrResumeDraftUseCase, settingsRepository);
   }

   /**
    * Resolves every provider on each call, in order: SessionService, SurveyService,
    * StartOrResumeDraftUseCase, MeasurementRepository.
    */
   @Override
   public AppEntryViewModel get() {
      return newInstance(
         this.sessionServiceProvider.get(),
         this.surveyServiceProvider.get(),
         this.startOrResumeDraftUseCaseProvider.get(),
         this.measurementRepositoryProvider.get()
      );
   }
}
