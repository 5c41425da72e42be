/*
 * A Dagger factory that builds a SettingsViewModel from five providers: drone controller,
 * measurement repository, session service, survey service and logout use case. create() wraps the
 * providers in a new factory. get() resolves each provider and hands the results to newInstance,
 * which calls the view model's constructor directly. Each get() call builds a new view model, and
 * nothing here caches it, so any reuse must come from the caller.
 */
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
   /**
    * Each field is named after the dependency it supplies.
    */
   public final javax.inject.Provider<DroneController> droneControllerProvider;
   public final javax.inject.Provider<MeasurementRepository> measurementRepositoryProvider;
   public final javax.inject.Provider<SessionService> sessionServiceProvider;
   public final javax.inject.Provider<SurveyService> surveyServiceProvider;
   public final javax.inject.Provider<LogoutUseCase> logoutUseCaseProvider;

   public SettingsViewModelFactory(
      javax.inject.Provider<DroneController> droneControllerProvider,
      javax.inject.Provider<MeasurementRepository> measurementRepositoryProvider,
      javax.inject.Provider<SessionService> sessionServiceProvider,
      javax.inject.Provider<SurveyService> surveyServiceProvider,
      javax.inject.Provider<LogoutUseCase> logoutUseCaseProvider
   ) {
      this.droneControllerProvider = droneControllerProvider;
      this.measurementRepositoryProvider = measurementRepositoryProvider;
      this.sessionServiceProvider = sessionServiceProvider;
      this.surveyServiceProvider = surveyServiceProvider;
      this.logoutUseCaseProvider = logoutUseCaseProvider;
   }

   /**
    * Behaves the same as the constructor: it returns a new factory on each call and does no
    * validation of the providers.
    */
   public static SettingsViewModelFactory create(
      javax.inject.Provider<DroneController> droneControllerProvider,
      javax.inject.Provider<MeasurementRepository> measurementRepositoryProvider,
      javax.inject.Provider<SessionService> sessionServiceProvider,
      javax.inject.Provider<SurveyService> surveyServiceProvider,
      javax.inject.Provider<LogoutUseCase> logoutUseCaseProvider
   ) {
      return new SettingsViewModelFactory(droneControllerProvider, measurementRepositoryProvider, sessionServiceProvider, surveyServiceProvider, logoutUseCaseProvider);
   }

   /**
    * Can build a view model from objects already in hand, without any providers. The arguments
    * pass straight to the constructor in this order. Each has a distinct type, so a mismatch with
    * the constructor fails to compile.
    */
   public static SettingsViewModel newInstance(
      DroneController droneController, MeasurementRepository measurementRepository, SessionService sessionService, SurveyService surveyService, LogoutUseCase logoutUseCase
   ) {
      return new SettingsViewModel(droneController, measurementRepository, sessionService, surveyService, logoutUseCase);
   }

   /**
    * Calls each provider in field order on every call. Whether a provider returns a shared or a
    * fresh object depends on its own binding. If one throws, the later providers are not called
    * and no view model is built.
    */
   @Override
   public SettingsViewModel get() {
      return newInstance(
         this.droneControllerProvider.get(),
         this.measurementRepositoryProvider.get(),
         this.sessionServiceProvider.get(),
         this.surveyServiceProvider.get(),
         this.logoutUseCaseProvider.get()
      );
   }
}
