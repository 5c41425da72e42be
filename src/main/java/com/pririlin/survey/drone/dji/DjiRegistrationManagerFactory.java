/*
 * Dagger factory that builds a DjiRegistrationManager from a Context, which the ApplicationContext
 * qualifier in QualifierMetadata ties to the application-level context binding.
 */
package com.pririlin.survey.drone.dji;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DjiRegistrationManagerFactory implements Factory<DjiRegistrationManager> {
  private final Provider<Context> contextProvider;

  public DjiRegistrationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DjiRegistrationManager get() {
    // Builds a new manager on every call; the Singleton scope is kept by the component that wraps
    // this factory, not by this method.
    return newInstance(contextProvider.get());
  }

  public static DjiRegistrationManagerFactory create(Provider<Context> contextProvider) {
    return new DjiRegistrationManagerFactory(contextProvider);
  }

  public static DjiRegistrationManager newInstance(Context context) {
    return new DjiRegistrationManager(context);
  }
}
