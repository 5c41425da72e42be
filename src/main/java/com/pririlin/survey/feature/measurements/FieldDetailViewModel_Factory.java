package com.pririlin.survey.feature.measurements;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.pririlin.survey.domain.usecase.ExportProjectUseCase;

import data.settings.ExportService;
import data.settings.ProjectRepository;

import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.w_2;

import i1.c_2;

/**
 * Builds a FieldDetailViewModel from five c_2 sources. Each get() reads every source again and
 * always constructs a new view model.
 */
@e_2
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@w_2
public final class FieldDetailViewModel_Factory implements h_2<FieldDetailViewModel> {

  public final c_2<SavedStateHandle> savedStateHandle;

  public final c_2<Context> applicationContext;

  public final c_2<ProjectRepository> repository;

  public final c_2<ExportService> settings;

  public final c_2<ExportProjectUseCase> exportProjectUseCase;

  /**
   * Only stores the sources; none is read before get().
   */
  public FieldDetailViewModel_Factory(c_2<SavedStateHandle> savedStateHandle,
      c_2<Context> applicationContext, c_2<ProjectRepository> repository,
      c_2<ExportService> settings,
      c_2<ExportProjectUseCase> exportProjectUseCase) {
    this.savedStateHandle = savedStateHandle;
    this.applicationContext = applicationContext;
    this.repository = repository;
    this.settings = settings;
    this.exportProjectUseCase = exportProjectUseCase;
  }

  @Override
  public FieldDetailViewModel get() {
    // savedStateHandle comes first, matching the FieldDetailViewModel constructor. Unlike
    // ProjectListViewModel_Factory, there is no draft use case here.
    return newInstance(savedStateHandle.get(), applicationContext.get(), repository.get(), settings.get(), exportProjectUseCase.get());
  }

  public static FieldDetailViewModel_Factory create(
      c_2<SavedStateHandle> savedStateHandle, c_2<Context> applicationContext,
      c_2<ProjectRepository> repository, c_2<ExportService> settings,
      c_2<ExportProjectUseCase> exportProjectUseCase) {
    return new FieldDetailViewModel_Factory(savedStateHandle, applicationContext, repository, settings, exportProjectUseCase);
  }

  /**
   * Takes already resolved values instead of the c_2 sources, and still creates a new view model
   * on every call.
   */
  public static FieldDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      Context applicationContext, ProjectRepository repository, ExportService settings,
      ExportProjectUseCase exportProjectUseCase) {
    return new FieldDetailViewModel(savedStateHandle, applicationContext, repository, settings, exportProjectUseCase);
  }
}
