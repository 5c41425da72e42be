/*
 * Dagger factory that creates a SwitchActiveFeatureUseCase from a ProjectRepository. It resolves
 * the provider each time get() runs and passes the result to newInstance.
 */
package com.pririlin.survey.domain.usecase;

import data.settings.ProjectRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get() yields a separate use case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SwitchActiveFeatureUseCaseFactory implements Factory<SwitchActiveFeatureUseCase> {
  /**
   * Stored as given and not resolved in the constructor.
   */
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  public SwitchActiveFeatureUseCaseFactory(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    this.measurementRepositoryProvider = measurementRepositoryProvider;
  }

  @Override
  public SwitchActiveFeatureUseCase get() {
    return newInstance(measurementRepositoryProvider.get());
  }

  public static SwitchActiveFeatureUseCaseFactory create(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    return new SwitchActiveFeatureUseCaseFactory(measurementRepositoryProvider);
  }

  /**
   * Direct construction from a repository already in hand.
   */
  public static SwitchActiveFeatureUseCase newInstance(ProjectRepository measurementRepository) {
    return new SwitchActiveFeatureUseCase(measurementRepository);
  }
}
