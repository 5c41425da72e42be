/*
 * Dagger factory for StartNewFeatureUseCase, built from a single ProjectRepository that a provider
 * supplies each time get() runs.
 */
package com.pririlin.survey.domain.usecase;

import data.settings.ProjectRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StartNewFeatureUseCaseFactory implements Factory<StartNewFeatureUseCase> {
  /**
   * Holds the provider unresolved until get() is called.
   */
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  public StartNewFeatureUseCaseFactory(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    this.measurementRepositoryProvider = measurementRepositoryProvider;
  }

  @Override
  public StartNewFeatureUseCase get() {
    // Unscoped, so each call returns a new use case wrapping whatever repository the provider
    // yields.
    return newInstance(measurementRepositoryProvider.get());
  }

  public static StartNewFeatureUseCaseFactory create(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    return new StartNewFeatureUseCaseFactory(measurementRepositoryProvider);
  }

  /**
   * Builds directly when a repository is already available, skipping the provider.
   */
  public static StartNewFeatureUseCase newInstance(ProjectRepository measurementRepository) {
    return new StartNewFeatureUseCase(measurementRepository);
  }
}
