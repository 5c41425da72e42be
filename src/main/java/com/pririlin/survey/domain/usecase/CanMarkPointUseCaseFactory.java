/*
 * Dagger factory that builds a CanMarkPointUseCase from a DroneController and a
 * MeasurementRepository. It fetches both from providers on each get() and passes them to
 * newInstance. AddVertexUseCaseFactory takes a provider of this use case as one of its
 * dependencies.
 */
package com.pririlin.survey.domain.usecase;

import data.settings.DroneController;
import data.settings.MeasurementRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CanMarkPointUseCaseFactory implements Factory<CanMarkPointUseCase> {
  public final Provider<DroneController> droneRepositoryProvider;

  /**
   * Supplies the MeasurementRepository that newInstance takes as its second argument.
   */
  public final Provider<MeasurementRepository> settingsRepositoryProvider;

  public CanMarkPointUseCaseFactory(Provider<DroneController> droneRepositoryProvider,
      Provider<MeasurementRepository> settingsRepositoryProvider) {
    this.droneRepositoryProvider = droneRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public CanMarkPointUseCase get() {
    // Controller first and repository second, matching the constructor, with both pulled at call
    // time.
    return newInstance(droneRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static CanMarkPointUseCaseFactory create(Provider<DroneController> droneRepositoryProvider,
      Provider<MeasurementRepository> settingsRepositoryProvider) {
    return new CanMarkPointUseCaseFactory(droneRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Bypasses the providers when both dependencies are already at hand.
   */
  public static CanMarkPointUseCase newInstance(DroneController droneRepository,
      MeasurementRepository settingsRepository) {
    return new CanMarkPointUseCase(droneRepository, settingsRepository);
  }
}
