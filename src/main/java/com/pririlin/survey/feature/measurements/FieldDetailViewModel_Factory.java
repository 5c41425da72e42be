/*
 * Constructs FieldDetailViewModel instances for Dagger. create() or the constructor stores five
 * providers, and get() resolves each one and passes the values to newInstance, which calls the
 * view model's constructor. The stored providers are final and set once, and calls share no other
 * state.
 */
package com.pririlin.survey.feature.measurements;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.pririlin.survey.domain.usecase.ExportProjectUseCase;

import data.settings.ExportService;
import data.settings.ProjectRepository;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds a FieldDetailViewModel from five providers. Each get() reads every source again and
 * always constructs a new view model.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class FieldDetailViewModel_Factory implements Factory<FieldDetailViewModel> {

  /**
   * Field order matches the parameter order of the constructor, create() and newInstance, which
   * keeps the argument lists in get() easy to check against each other.
   */
  public final Provider<SavedStateHandle> savedStateHandle;

  public final Provider<Context> applicationContext;

  public final Provider<ProjectRepository> repository;

  /**
   * Named settings though its type is ExportService; its value fills the fourth constructor slot
   * of the view model.
   */
  public final Provider<ExportService> settings;

  public final Provider<ExportProjectUseCase> exportProjectUseCase;

  /**
   * Stores the providers without calling any of them, so no dependency is resolved until get()
   * runs.
   */
  public FieldDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandle,
      Provider<Context> applicationContext, Provider<ProjectRepository> repository,
      Provider<ExportService> settings,
      Provider<ExportProjectUseCase> exportProjectUseCase) {
    this.savedStateHandle = savedStateHandle;
    this.applicationContext = applicationContext;
    this.repository = repository;
    this.settings = settings;
    this.exportProjectUseCase = exportProjectUseCase;
  }

  @Override
  public FieldDetailViewModel get() {
    // Java evaluates arguments left to right, so savedStateHandle.get() runs first. If any
    // provider throws, the providers after it are not called and no view model is built.
    return newInstance(savedStateHandle.get(), applicationContext.get(), repository.get(), settings.get(), exportProjectUseCase.get());
  }

  public static FieldDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandle, Provider<Context> applicationContext,
      Provider<ProjectRepository> repository, Provider<ExportService> settings,
      Provider<ExportProjectUseCase> exportProjectUseCase) {
    // Each call makes a new factory around the given providers; no instance is shared the way the
    // key-set provider shares its INSTANCE.
    return new FieldDetailViewModel_Factory(savedStateHandle, applicationContext, repository, settings, exportProjectUseCase);
  }

  /**
   * Takes already resolved values instead of the providers, and still creates a new view model
   * on every call.
   */
  public static FieldDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      Context applicationContext, ProjectRepository repository, ExportService settings,
      ExportProjectUseCase exportProjectUseCase) {
    return new FieldDetailViewModel(savedStateHandle, applicationContext, repository, settings, exportProjectUseCase);
  }
}
