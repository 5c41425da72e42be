/*
 * Dagger factory that builds NtripReminderViewModel from a MeasurementRepository drawn from the
 * stored provider. create wraps a provider in a factory, and newInstance builds the view model
 * from an already-resolved repository.
 */
package com.pririlin.survey.feature.measure;

import data.settings.MeasurementRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NtripReminderViewModelFactory implements Factory<NtripReminderViewModel> {
  public final Provider<MeasurementRepository> settingsRepositoryProvider;

  public NtripReminderViewModelFactory(
      Provider<MeasurementRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public NtripReminderViewModel get() {
    // The binding is unscoped, so each call makes a new view model, while the repository's own
    // scoping decides whether the repository is shared.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static NtripReminderViewModelFactory create(
      Provider<MeasurementRepository> settingsRepositoryProvider) {
    return new NtripReminderViewModelFactory(settingsRepositoryProvider);
  }

  public static NtripReminderViewModel newInstance(MeasurementRepository settingsRepository) {
    return new NtripReminderViewModel(settingsRepository);
  }
}
