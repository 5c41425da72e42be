package com.pririlin.survey.feature.settings;

import com.pririlin.survey.domain.usecase.LogoutUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import data.settings.DroneController;
import data.settings.MeasurementRepository;
import data.settings.SessionService;
import data.settings.SurveyService;

/**
 * Builds SettingsViewModel from five providers. No scope is declared, so every get() call
 * constructs a new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
   /**
    * Each field's declared type, not its name, tells which dependency it supplies.
    */
   public final javax.inject.Provider<DroneController> logoutUseCaseProvider;
   public final javax.inject.Provider<MeasurementRepository> repositoryProvider;
   public final javax.inject.Provider<SessionService> preferencesProvider;
   public final javax.inject.Provider<SurveyService> sessionProvider;
   public final javax.inject.Provider<LogoutUseCase> userProvider;

   public SettingsViewModelFactory(
      javax.inject.Provider<DroneController> logoutUseCaseProvider,
      javax.inject.Provider<MeasurementRepository> repositoryProvider,
      javax.inject.Provider<SessionService> preferencesProvider,
      javax.inject.Provider<SurveyService> sessionProvider,
      javax.inject.Provider<LogoutUseCase> userProvider
   ) {
      this.logoutUseCaseProvider = logoutUseCaseProvider;
      this.repositoryProvider = repositoryProvider;
      this.preferencesProvider = preferencesProvider;
      this.sessionProvider = sessionProvider;
      this.userProvider = userProvider;
   }

   public static SettingsViewModelFactory create(
      javax.inject.Provider<DroneController> logoutUseCaseProvider,
      javax.inject.Provider<MeasurementRepository> repositoryProvider,
      javax.inject.Provider<SessionService> preferencesProvider,
      javax.inject.Provider<SurveyService> sessionProvider,
      javax.inject.Provider<LogoutUseCase> userProvider
   ) {
      return new SettingsViewModelFactory(logoutUseCaseProvider, repositoryProvider, preferencesProvider, sessionProvider, userProvider);
   }

   /**
    * Builds straight from resolved dependencies without providers; the argument order must follow
    * the SettingsViewModel constructor.
    */
   public static SettingsViewModel newInstance(
      DroneController droneController, MeasurementRepository measurementRepository, SessionService sessionService, SurveyService surveyService, LogoutUseCase logoutUseCase
   ) {
      return new SettingsViewModel(droneController, measurementRepository, sessionService, surveyService, logoutUseCase);
   }

   /**
    * Resolves all five providers on each call, in constructor order: DroneController,
    * MeasurementRepository, SessionService, SurveyService, LogoutUseCase.
    */
   @Override
   public SettingsViewModel get() {
      return newInstance(
         this.logoutUseCaseProvider.get(),
         this.repositoryProvider.get(),
         this.preferencesProvider.get(),
         this.sessionProvider.get(),
         this.userProvider.get()
      );
   }
}
