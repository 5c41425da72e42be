/*
 * Dagger factory that builds a FinishActiveFeatureUseCase from a ProjectRepository and a
 * ValidatePolygonUseCase. get() resolves the repository first and the validator second, then hands
 * both to newInstance. The validator comes from its own provider, so its binding builds it at that
 * moment rather than this factory sharing one instance.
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
public final class FinishActiveFeatureUseCaseFactory implements Factory<FinishActiveFeatureUseCase> {
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  /**
   * Supplies the polygon validation use case, which is the second constructor argument.
   */
  public final Provider<ValidatePolygonUseCase> validatePolygonUseCaseProvider;

  public FinishActiveFeatureUseCaseFactory(
      Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<ValidatePolygonUseCase> validatePolygonUseCaseProvider) {
    this.measurementRepositoryProvider = measurementRepositoryProvider;
    this.validatePolygonUseCaseProvider = validatePolygonUseCaseProvider;
  }

  @Override
  public FinishActiveFeatureUseCase get() {
    return newInstance(measurementRepositoryProvider.get(), validatePolygonUseCaseProvider.get());
  }

  public static FinishActiveFeatureUseCaseFactory create(
      Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<ValidatePolygonUseCase> validatePolygonUseCaseProvider) {
    return new FinishActiveFeatureUseCaseFactory(measurementRepositoryProvider, validatePolygonUseCaseProvider);
  }

  /**
   * Repository first and validator second, matching the constructor.
   */
  public static FinishActiveFeatureUseCase newInstance(ProjectRepository measurementRepository,
      ValidatePolygonUseCase validatePolygonUseCase) {
    return new FinishActiveFeatureUseCase(measurementRepository, validatePolygonUseCase);
  }
}
