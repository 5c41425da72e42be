/*
 * Dagger factory for FinalizeSurveyUseCase, whose only dependency is a ProjectRepository taken
 * from a provider each time get() runs.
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
public final class FinalizeSurveyUseCaseFactory implements Factory<FinalizeSurveyUseCase> {
  /**
   * Stored unresolved, so the repository is fetched only inside get().
   */
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  public FinalizeSurveyUseCaseFactory(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    this.measurementRepositoryProvider = measurementRepositoryProvider;
  }

  @Override
  public FinalizeSurveyUseCase get() {
    // Each call builds a new use case, since no scope is recorded in the metadata.
    return newInstance(measurementRepositoryProvider.get());
  }

  public static FinalizeSurveyUseCaseFactory create(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    return new FinalizeSurveyUseCaseFactory(measurementRepositoryProvider);
  }

  /**
   * Constructs the use case directly from a repository already in hand, without touching any
   * provider.
   */
  public static FinalizeSurveyUseCase newInstance(ProjectRepository measurementRepository) {
    return new FinalizeSurveyUseCase(measurementRepository);
  }
}
