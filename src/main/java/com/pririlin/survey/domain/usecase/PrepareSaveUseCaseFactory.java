/*
 * Dagger factory that builds a PrepareSaveUseCase from a ProjectRepository and a
 * ValidatePolygonUseCase, the same pair FinishActiveFeatureUseCaseFactory takes. get() resolves
 * them in that order and passes them to newInstance.
 */
package com.pririlin.survey.domain.usecase;

import data.settings.ProjectRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get() creates a new use case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PrepareSaveUseCaseFactory implements Factory<PrepareSaveUseCase> {
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  /**
   * Supplies the polygon validator, and each use case built here receives whatever this provider
   * returns at build time.
   */
  public final Provider<ValidatePolygonUseCase> validatePolygonUseCaseProvider;

  public PrepareSaveUseCaseFactory(Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<ValidatePolygonUseCase> validatePolygonUseCaseProvider) {
    this.measurementRepositoryProvider = measurementRepositoryProvider;
    this.validatePolygonUseCaseProvider = validatePolygonUseCaseProvider;
  }

  @Override
  public PrepareSaveUseCase get() {
    return newInstance(measurementRepositoryProvider.get(), validatePolygonUseCaseProvider.get());
  }

  public static PrepareSaveUseCaseFactory create(
      Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<ValidatePolygonUseCase> validatePolygonUseCaseProvider) {
    return new PrepareSaveUseCaseFactory(measurementRepositoryProvider, validatePolygonUseCaseProvider);
  }

  /**
   * Parameters follow constructor order: repository, then validator.
   */
  public static PrepareSaveUseCase newInstance(ProjectRepository measurementRepository,
      ValidatePolygonUseCase validatePolygonUseCase) {
    return new PrepareSaveUseCase(measurementRepository, validatePolygonUseCase);
  }
}
