/*
 * Dagger factory that builds a LogoutUseCase from the same two dependencies as the login factory,
 * a SessionService and a SurveyService. Both are resolved from providers whenever get() runs.
 */
package com.pririlin.survey.domain.usecase;

import data.settings.SessionService;
import data.settings.SurveyService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped and unqualified, so every get() returns a distinct use case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogoutUseCaseFactory implements Factory<LogoutUseCase> {
  public final Provider<SessionService> authRepositoryProvider;

  /**
   * Supplies the SurveyService, which is the second constructor argument.
   */
  public final Provider<SurveyService> licenseRepositoryProvider;

  public LogoutUseCaseFactory(Provider<SessionService> authRepositoryProvider,
      Provider<SurveyService> licenseRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.licenseRepositoryProvider = licenseRepositoryProvider;
  }

  @Override
  public LogoutUseCase get() {
    // The session service is resolved before the survey service.
    return newInstance(authRepositoryProvider.get(), licenseRepositoryProvider.get());
  }

  public static LogoutUseCaseFactory create(Provider<SessionService> authRepositoryProvider,
      Provider<SurveyService> licenseRepositoryProvider) {
    return new LogoutUseCaseFactory(authRepositoryProvider, licenseRepositoryProvider);
  }

  /**
   * Direct construction for callers that already hold both services.
   */
  public static LogoutUseCase newInstance(SessionService authRepository,
      SurveyService licenseRepository) {
    return new LogoutUseCase(authRepository, licenseRepository);
  }
}
