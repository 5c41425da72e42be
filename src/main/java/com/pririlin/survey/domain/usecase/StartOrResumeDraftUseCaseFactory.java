/*
 * Dagger factory that builds a StartOrResumeDraftUseCase from one ProjectRepository, obtained from
 * a provider whenever get() runs.
 */
package com.pririlin.survey.domain.usecase;

import data.settings.ProjectRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope and qualifier metadata mean no caching and no qualified dependency.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StartOrResumeDraftUseCaseFactory implements Factory<StartOrResumeDraftUseCase> {
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  public StartOrResumeDraftUseCaseFactory(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    this.measurementRepositoryProvider = measurementRepositoryProvider;
  }

  @Override
  public StartOrResumeDraftUseCase get() {
    // The repository is fetched at this call, and the use case is constructed through newInstance.
    return newInstance(measurementRepositoryProvider.get());
  }

  public static StartOrResumeDraftUseCaseFactory create(
      Provider<ProjectRepository> measurementRepositoryProvider) {
    return new StartOrResumeDraftUseCaseFactory(measurementRepositoryProvider);
  }

  /**
   * Static entry point that skips the provider.
   */
  public static StartOrResumeDraftUseCase newInstance(ProjectRepository measurementRepository) {
    return new StartOrResumeDraftUseCase(measurementRepository);
  }
}
