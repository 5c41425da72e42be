/*
 * Dagger factory that builds an AddVertexUseCase from a DroneController, a ProjectRepository, a
 * CanMarkPointUseCase and a MeasurementRepository. get() resolves every provider on each call and
 * forwards the values to newInstance. The nested CanMarkPointUseCase therefore comes from its own
 * provider at that moment.
 */
package com.pririlin.survey.domain.usecase;

import data.settings.DroneController;
import data.settings.MeasurementRepository;
import data.settings.ProjectRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddVertexUseCaseFactory implements Factory<AddVertexUseCase> {
  /**
   * Supplies the DroneController, which is the first constructor argument.
   */
  public final Provider<DroneController> droneRepositoryProvider;

  /**
   * The type, not the name, decides what is injected: this field supplies the ProjectRepository
   * that newInstance takes second.
   */
  public final Provider<ProjectRepository> measurementRepositoryProvider;

  public final Provider<CanMarkPointUseCase> canMarkPointUseCaseProvider;

  /**
   * Supplies the MeasurementRepository, which is passed last and is a different type from the
   * ProjectRepository above.
   */
  public final Provider<MeasurementRepository> settingsRepositoryProvider;

  public AddVertexUseCaseFactory(Provider<DroneController> droneRepositoryProvider,
      Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<CanMarkPointUseCase> canMarkPointUseCaseProvider,
      Provider<MeasurementRepository> settingsRepositoryProvider) {
    this.droneRepositoryProvider = droneRepositoryProvider;
    this.measurementRepositoryProvider = measurementRepositoryProvider;
    this.canMarkPointUseCaseProvider = canMarkPointUseCaseProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public AddVertexUseCase get() {
    // Resolves providers in the order drone controller, project repository, can-mark use case,
    // then measurement repository.
    return newInstance(droneRepositoryProvider.get(), measurementRepositoryProvider.get(), canMarkPointUseCaseProvider.get(), settingsRepositoryProvider.get());
  }

  public static AddVertexUseCaseFactory create(Provider<DroneController> droneRepositoryProvider,
      Provider<ProjectRepository> measurementRepositoryProvider,
      Provider<CanMarkPointUseCase> canMarkPointUseCaseProvider,
      Provider<MeasurementRepository> settingsRepositoryProvider) {
    return new AddVertexUseCaseFactory(droneRepositoryProvider, measurementRepositoryProvider, canMarkPointUseCaseProvider, settingsRepositoryProvider);
  }

  public static AddVertexUseCase newInstance(DroneController droneRepository,
      ProjectRepository measurementRepository, CanMarkPointUseCase canMarkPointUseCase,
      MeasurementRepository settingsRepository) {
    return new AddVertexUseCase(droneRepository, measurementRepository, canMarkPointUseCase, settingsRepository);
  }
}
