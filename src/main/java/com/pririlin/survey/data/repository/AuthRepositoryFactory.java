/*
 * Dagger factory that builds an AuthRepositoryImpl from a SupabaseClient. It can pull the client
 * from a Provider on each get(), or it can take one directly through the static newInstance.
 */
package com.pririlin.survey.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import io.github.jan.supabase.SupabaseClient;

/**
 * Empty ScopeMetadata means the binding is unscoped, so each get() yields a new repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthRepositoryFactory implements Factory<AuthRepositoryImpl> {
  public final Provider<SupabaseClient> supabaseClientProvider;

  public AuthRepositoryFactory(Provider<SupabaseClient> supabaseClientProvider) {
    this.supabaseClientProvider = supabaseClientProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // The client is fetched at this call, not when the factory is constructed.
    return newInstance(supabaseClientProvider.get());
  }

  public static AuthRepositoryFactory create(Provider<SupabaseClient> supabaseClientProvider) {
    return new AuthRepositoryFactory(supabaseClientProvider);
  }

  /**
   * Builds directly from an existing SupabaseClient, without going through a provider.
   */
  public static AuthRepositoryImpl newInstance(SupabaseClient supabaseClient) {
    return new AuthRepositoryImpl(supabaseClient);
  }
}
