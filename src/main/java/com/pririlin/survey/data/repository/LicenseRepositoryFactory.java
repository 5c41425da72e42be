/*
 * Dagger factory that creates a LicenseRepositoryImpl from a SupabaseClient, a DeviceIdProvider
 * and an application Context. get() pulls each dependency from its Provider and forwards them to
 * newInstance. create and newInstance let a component build either the factory or the repository
 * directly.
 */
package com.pririlin.survey.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import device.DeviceIdProvider;

import javax.inject.Provider;

import io.github.jan.supabase.SupabaseClient;

/**
 * The Singleton scope is only metadata here. The factory itself does not cache, so each direct
 * get() call constructs another repository, and caching is left to whatever wraps the factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LicenseRepositoryFactory implements Factory<LicenseRepositoryImpl> {
  public final Provider<SupabaseClient> supabaseClientProvider;

  public final Provider<DeviceIdProvider> deviceIdProviderProvider;

  public final Provider<Context> contextProvider;

  public LicenseRepositoryFactory(Provider<SupabaseClient> supabaseClientProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider, Provider<Context> contextProvider) {
    this.supabaseClientProvider = supabaseClientProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LicenseRepositoryImpl get() {
    // Each get() pulls all three dependencies anew from their providers before building.
    return newInstance(supabaseClientProvider.get(), deviceIdProviderProvider.get(), contextProvider.get());
  }

  public static LicenseRepositoryFactory create(Provider<SupabaseClient> supabaseClientProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider, Provider<Context> contextProvider) {
    return new LicenseRepositoryFactory(supabaseClientProvider, deviceIdProviderProvider, contextProvider);
  }

  /**
   * Arguments go in constructor order: SupabaseClient, device ID provider, then context.
   */
  public static LicenseRepositoryImpl newInstance(SupabaseClient supabaseClient,
      DeviceIdProvider deviceIdProvider, Context context) {
    return new LicenseRepositoryImpl(supabaseClient, deviceIdProvider, context);
  }
}
