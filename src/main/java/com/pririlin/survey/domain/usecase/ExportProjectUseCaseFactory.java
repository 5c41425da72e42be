/*
 * Dagger factory that builds an ExportProjectUseCase from a ProjectRepository and an
 * ExportService. It pulls both from their providers whenever get() runs and passes them to
 * newInstance in that order.
 */
package com.pririlin.survey.domain.usecase;

import data.settings.ExportService;
import data.settings.ProjectRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Both metadata annotations are empty, meaning no scope and no qualifiers, so each get() gives a
 * separate use case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExportProjectUseCaseFactory implements Factory<ExportProjectUseCase> {
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  /**
   * Supplies the ExportService, which is the second constructor argument.
   */
  public final Provider<ExportService> exportRepositoryProvider;

  public ExportProjectUseCaseFactory(Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<ExportService> exportRepositoryProvider) {
    this.measurementRepositoryProvider = measurementRepositoryProvider;
    this.exportRepositoryProvider = exportRepositoryProvider;
  }

  @Override
  public ExportProjectUseCase get() {
    // The repository is resolved before the export service.
    return newInstance(measurementRepositoryProvider.get(), exportRepositoryProvider.get());
  }

  public static ExportProjectUseCaseFactory create(
      Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<ExportService> exportRepositoryProvider) {
    return new ExportProjectUseCaseFactory(measurementRepositoryProvider, exportRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both dependencies.
   */
  public static ExportProjectUseCase newInstance(ProjectRepository measurementRepository,
      ExportService exportRepository) {
    return new ExportProjectUseCase(measurementRepository, exportRepository);
  }
}
