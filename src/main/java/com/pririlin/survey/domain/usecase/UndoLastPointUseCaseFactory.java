/*
 * Dagger factory for UndoLastPointUseCase, whose one dependency is a ProjectRepository pulled from
 * its provider during get().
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
public final class UndoLastPointUseCaseFactory implements Factory<UndoLastPointUseCase> {
  /**
   * The provider is kept unresolved until get() is called.
   */
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  public UndoLastPointUseCaseFactory(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    this.measurementRepositoryProvider = measurementRepositoryProvider;
  }

  @Override
  public UndoLastPointUseCase get() {
    // Builds a new use case per call, as no scope is recorded.
    return newInstance(measurementRepositoryProvider.get());
  }

  public static UndoLastPointUseCaseFactory create(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    return new UndoLastPointUseCaseFactory(measurementRepositoryProvider);
  }

  /**
   * Static construction for callers that already have the repository.
   */
  public static UndoLastPointUseCase newInstance(ProjectRepository measurementRepository) {
    return new UndoLastPointUseCase(measurementRepository);
  }
}
