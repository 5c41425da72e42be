/*
 * Constructs ProjectListViewModel instances for Dagger. create() or the constructor stores five
 * providers, and get() resolves each one and hands the values to newInstance, which calls the view
 * model's constructor. Unlike the field detail factory, it takes no SavedStateHandle and adds a
 * StartOrResumeDraftUseCase provider in the last slot. The providers are final and set once.
 */
package com.pririlin.survey.feature.measurements;

import android.content.Context;

import com.pririlin.survey.domain.usecase.ExportProjectUseCase;
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCase;

import data.settings.ExportService;
import data.settings.ProjectRepository;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds a ProjectListViewModel from five providers. Each get() reads every source again and
 * always constructs a new view model.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class ProjectListViewModel_Factory implements Factory<ProjectListViewModel> {

  /**
   * Field order matches the parameter order of the constructor, create() and newInstance, so each
   * argument list in this class lines up with the others.
   */
  public final Provider<Context> applicationContext;

  public final Provider<ProjectRepository> repository;

  /**
   * Named settings though its type is ExportService; its value fills the third constructor slot of
   * the view model.
   */
  public final Provider<ExportService> settings;

  public final Provider<ExportProjectUseCase> exportProjectUseCase;

  public final Provider<StartOrResumeDraftUseCase> startOrResumeDraftUseCase;

  /**
   * Only stores the providers; none is called here, so resolution waits until get().
   */
  public ProjectListViewModel_Factory(Provider<Context> applicationContext,
      Provider<ProjectRepository> repository, Provider<ExportService> settings,
      Provider<ExportProjectUseCase> exportProjectUseCase,
      Provider<StartOrResumeDraftUseCase> startOrResumeDraftUseCase) {
    this.applicationContext = applicationContext;
    this.repository = repository;
    this.settings = settings;
    this.exportProjectUseCase = exportProjectUseCase;
    this.startOrResumeDraftUseCase = startOrResumeDraftUseCase;
  }

  @Override
  public ProjectListViewModel get() {
    // Arguments are evaluated left to right, starting with applicationContext.get(). If any
    // provider throws, the providers after it are skipped and no view model is built.
    return newInstance(applicationContext.get(), repository.get(), settings.get(), exportProjectUseCase.get(), startOrResumeDraftUseCase.get());
  }

  public static ProjectListViewModel_Factory create(
      Provider<Context> applicationContext, Provider<ProjectRepository> repository,
      Provider<ExportService> settings, Provider<ExportProjectUseCase> exportProjectUseCase,
      Provider<StartOrResumeDraftUseCase> startOrResumeDraftUseCase) {
    // Each call makes a new factory around the given providers, with no shared instance.
    return new ProjectListViewModel_Factory(applicationContext, repository, settings, exportProjectUseCase, startOrResumeDraftUseCase);
  }

  /**
   * Takes already resolved values, bypassing the providers, and also returns a new instance on
   * every call.
   */
  public static ProjectListViewModel newInstance(Context applicationContext,
      ProjectRepository repository, ExportService settings,
      ExportProjectUseCase exportProjectUseCase,
      StartOrResumeDraftUseCase startOrResumeDraftUseCase) {
    return new ProjectListViewModel(applicationContext, repository, settings, exportProjectUseCase, startOrResumeDraftUseCase);
  }
}
