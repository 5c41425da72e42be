package com.pririlin.survey.feature.measurements;

import android.content.Context;

import com.pririlin.survey.domain.usecase.ExportProjectUseCase;
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCase;

import data.settings.ExportService;
import data.settings.ProjectRepository;

import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.w_2;

import i1.c_2;

/**
 * Builds a ProjectListViewModel from five c_2 sources. Each get() reads every source again and
 * always constructs a new view model.
 */
@e_2
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@w_2
public final class ProjectListViewModel_Factory implements h_2<ProjectListViewModel> {

  public final c_2<Context> applicationContext;

  public final c_2<ProjectRepository> repository;

  public final c_2<ExportService> settings;

  public final c_2<ExportProjectUseCase> exportProjectUseCase;

  public final c_2<StartOrResumeDraftUseCase> startOrResumeDraftUseCase;

  /**
   * Only stores the sources; nothing is read from them until get() runs.
   */
  public ProjectListViewModel_Factory(c_2<Context> applicationContext,
      c_2<ProjectRepository> repository, c_2<ExportService> settings,
      c_2<ExportProjectUseCase> exportProjectUseCase,
      c_2<StartOrResumeDraftUseCase> startOrResumeDraftUseCase) {
    this.applicationContext = applicationContext;
    this.repository = repository;
    this.settings = settings;
    this.exportProjectUseCase = exportProjectUseCase;
    this.startOrResumeDraftUseCase = startOrResumeDraftUseCase;
  }

  @Override
  public ProjectListViewModel get() {
    // The argument order must follow the ProjectListViewModel constructor: context, repository,
    // settings (typed ExportService), export use case, then draft use case.
    return newInstance(applicationContext.get(), repository.get(), settings.get(), exportProjectUseCase.get(), startOrResumeDraftUseCase.get());
  }

  public static ProjectListViewModel_Factory create(
      c_2<Context> applicationContext, c_2<ProjectRepository> repository,
      c_2<ExportService> settings, c_2<ExportProjectUseCase> exportProjectUseCase,
      c_2<StartOrResumeDraftUseCase> startOrResumeDraftUseCase) {
    return new ProjectListViewModel_Factory(applicationContext, repository, settings, exportProjectUseCase, startOrResumeDraftUseCase);
  }

  /**
   * Takes already resolved values, bypassing the c_2 sources, and also returns a new instance on
   * every call.
   */
  public static ProjectListViewModel newInstance(Context applicationContext,
      ProjectRepository repository, ExportService settings,
      ExportProjectUseCase exportProjectUseCase,
      StartOrResumeDraftUseCase startOrResumeDraftUseCase) {
    return new ProjectListViewModel(applicationContext, repository, settings, exportProjectUseCase, startOrResumeDraftUseCase);
  }
}
