package com.pririlin.survey.domain.usecase;

import data.settings.MeasurementRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import i1.c_2;

/**
 * No scope is recorded and nothing is cached here, so every get() builds a new
 * ValidatePolygonUseCase.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ValidatePolygonUseCaseFactory implements Factory<ValidatePolygonUseCase> {
  public final c_2<MeasurementRepository> settingsRepositoryProvider;

  public ValidatePolygonUseCaseFactory(
      c_2<MeasurementRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ValidatePolygonUseCase get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static ValidatePolygonUseCaseFactory create(
      c_2<MeasurementRepository> settingsRepositoryProvider) {
    return new ValidatePolygonUseCaseFactory(settingsRepositoryProvider);
  }

  /**
   * Builds directly from a given repository without reading the stored field; get() delegates
   * here.
   */
  public static ValidatePolygonUseCase newInstance(MeasurementRepository settingsRepository) {
    return new ValidatePolygonUseCase(settingsRepository);
  }
}
