/*
 * Dagger factory that builds a DjiDroneRepository from a DjiRegistrationManager taken from its
 * provider; create wraps a provider in a factory, and newInstance constructs directly from an
 * already-resolved manager.
 */
package com.pririlin.survey.drone.dji;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DjiDroneRepositoryFactory implements Factory<DjiDroneRepository> {
  private final Provider<DjiRegistrationManager> registrationManagerProvider;

  public DjiDroneRepositoryFactory(Provider<DjiRegistrationManager> registrationManagerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
  }

  @Override
  public DjiDroneRepository get() {
    // Each call constructs a new repository, because the Singleton scope recorded in ScopeMetadata
    // is not applied in this method, so single-instance behaviour rests on how the component wraps
    // this factory.
    return newInstance(registrationManagerProvider.get());
  }

  public static DjiDroneRepositoryFactory create(
      Provider<DjiRegistrationManager> registrationManagerProvider) {
    return new DjiDroneRepositoryFactory(registrationManagerProvider);
  }

  public static DjiDroneRepository newInstance(DjiRegistrationManager registrationManager) {
    return new DjiDroneRepository(registrationManager);
  }
}
