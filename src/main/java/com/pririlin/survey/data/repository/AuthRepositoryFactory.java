package com.pririlin.survey.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import inject.Provider;

import io.github.jan.supabase.d;

/**
 * Generated factory. Each get() asks the provider again and builds a separate AuthRepositoryImpl.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthRepositoryFactory implements Factory<AuthRepositoryImpl> {
  public final Provider<d> supabaseClientProvider;

  public AuthRepositoryFactory(Provider<d> supabaseClientProvider) {
    this.supabaseClientProvider = supabaseClientProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    return newInstance(supabaseClientProvider.get());
  }

  public static AuthRepositoryFactory create(Provider<d> supabaseClientProvider) {
    return new AuthRepositoryFactory(supabaseClientProvider);
  }

  /**
   * Builds directly from an existing d, without going through a provider.
   */
  public static AuthRepositoryImpl newInstance(d supabaseClient) {
    return new AuthRepositoryImpl(supabaseClient);
  }
}
