package com.pririlin.survey.drone.dji;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import i1.c_2;

/**
 * Singleton appears only as metadata; this class itself caches nothing, and every get() constructs
 * a new DjiDroneRepository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DjiDroneRepositoryFactory implements Factory<DjiDroneRepository> {
  private final c_2<DjiRegistrationManager> registrationManagerProvider;

  public DjiDroneRepositoryFactory(c_2<DjiRegistrationManager> registrationManagerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
  }

  @Override
  public DjiDroneRepository get() {
    return newInstance(registrationManagerProvider.get());
  }

  public static DjiDroneRepositoryFactory create(
      c_2<DjiRegistrationManager> registrationManagerProvider) {
    return new DjiDroneRepositoryFactory(registrationManagerProvider);
  }

  /**
   * Direct construction path that bypasses the stored field and any singleton reuse.
   */
  public static DjiDroneRepository newInstance(DjiRegistrationManager registrationManager) {
    return new DjiDroneRepository(registrationManager);
  }
}
