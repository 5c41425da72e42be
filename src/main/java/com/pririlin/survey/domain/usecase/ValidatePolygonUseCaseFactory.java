/*
 * Dagger factory for ValidatePolygonUseCase: get pulls a MeasurementRepository from the stored
 * provider and passes it to the use case constructor through newInstance. The empty ScopeMetadata
 * marks the binding as unscoped, so every call to get builds a fresh use case.
 */
package com.pririlin.survey.domain.usecase;

import data.settings.MeasurementRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ValidatePolygonUseCaseFactory implements Factory<ValidatePolygonUseCase> {
  public final Provider<MeasurementRepository> settingsRepositoryProvider;

  public ValidatePolygonUseCaseFactory(
      Provider<MeasurementRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ValidatePolygonUseCase get() {
    // The repository is fetched when get is called, not when the factory is built, so whether it
    // is shared depends on its own provider.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static ValidatePolygonUseCaseFactory create(
      Provider<MeasurementRepository> settingsRepositoryProvider) {
    return new ValidatePolygonUseCaseFactory(settingsRepositoryProvider);
  }

  public static ValidatePolygonUseCase newInstance(MeasurementRepository settingsRepository) {
    return new ValidatePolygonUseCase(settingsRepository);
  }
}
