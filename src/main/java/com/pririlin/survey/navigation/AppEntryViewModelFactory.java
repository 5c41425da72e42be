package com.pririlin.survey.navigation;

import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import data.settings.MeasurementRepository;
import data.settings.SessionService;
import data.settings.SurveyService;

/**
 * Builds AppEntryViewModel from four providers. No scope is declared, so each get() constructs a
 * fresh view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppEntryViewModelFactory implements Factory<AppEntryViewModel> {
   /**
    * Each field's declared type, not its name, tells which dependency it supplies.
    */
   public final javax.inject.Provider<SessionService> userProvider;
   public final javax.inject.Provider<SurveyService> sessionProvider;
   public final javax.inject.Provider<StartOrResumeDraftUseCase> repositoryProvider;
   public final javax.inject.Provider<MeasurementRepository> preferencesProvider;

   public AppEntryViewModelFactory(
      javax.inject.Provider<SessionService> userProvider,
      javax.inject.Provider<SurveyService> sessionProvider,
      javax.inject.Provider<StartOrResumeDraftUseCase> repositoryProvider,
      javax.inject.Provider<MeasurementRepository> preferencesProvider
   ) {
      this.userProvider = userProvider;
      this.sessionProvider = sessionProvider;
      this.repositoryProvider = repositoryProvider;
      this.preferencesProvider = preferencesProvider;
   }

   public static AppEntryViewModelFactory create(
      javax.inject.Provider<SessionService> userProvider,
      javax.inject.Provider<SurveyService> sessionProvider,
      javax.inject.Provider<StartOrResumeDraftUseCase> repositoryProvider,
      javax.inject.Provider<MeasurementRepository> preferencesProvider
   ) {
      return new AppEntryViewModelFactory(userProvider, sessionProvider, repositoryProvider, preferencesProvider);
   }

   /**
    * Skips the providers; the arguments must follow the AppEntryViewModel constructor order.
    */
   public static AppEntryViewModel newInstance(
      SessionService sessionService, SurveyService surveyService, StartOrResumeDraftUseCase startOrResumeDraftUseCase, MeasurementRepository settingsRepository
   ) {
      return new AppEntryViewModel(sessionService, surveyService, startOrResumeDraftUseCase, settingsRepository);
   }

   /**
    * Resolves every provider on each call, in order: SessionService, SurveyService,
    * StartOrResumeDraftUseCase, DroneController.
    */
   @Override
   public AppEntryViewModel get() {
      return newInstance(
         this.userProvider.get(),
         this.sessionProvider.get(),
         this.repositoryProvider.get(),
         this.preferencesProvider.get()
      );
   }
}
