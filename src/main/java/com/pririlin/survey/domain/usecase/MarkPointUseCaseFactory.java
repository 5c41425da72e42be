/*
 * Dagger factory that builds a MarkPointUseCase from a ProjectRepository and an AddVertexUseCase,
 * with get() resolving both providers and forwarding them to newInstance. When the
 * AddVertexUseCase comes through AddVertexUseCaseFactory, resolving it here also resolves that
 * factory's four providers.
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
public final class MarkPointUseCaseFactory implements Factory<MarkPointUseCase> {
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  /**
   * Supplies the vertex-adding use case, which is the second constructor argument.
   */
  public final Provider<AddVertexUseCase> addVertexUseCaseProvider;

  public MarkPointUseCaseFactory(Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<AddVertexUseCase> addVertexUseCaseProvider) {
    this.measurementRepositoryProvider = measurementRepositoryProvider;
    this.addVertexUseCaseProvider = addVertexUseCaseProvider;
  }

  @Override
  public MarkPointUseCase get() {
    // The repository is resolved before the vertex use case.
    return newInstance(measurementRepositoryProvider.get(), addVertexUseCaseProvider.get());
  }

  public static MarkPointUseCaseFactory create(
      Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<AddVertexUseCase> addVertexUseCaseProvider) {
    return new MarkPointUseCaseFactory(measurementRepositoryProvider, addVertexUseCaseProvider);
  }

  public static MarkPointUseCase newInstance(ProjectRepository measurementRepository,
      AddVertexUseCase addVertexUseCase) {
    return new MarkPointUseCase(measurementRepository, addVertexUseCase);
  }
}
