/*
 * Dagger factory that builds a SettingsRepositoryImpl from a Preferences DataStore, an
 * NtripProfileDao and an application Context. It resolves each provider only when get() runs and
 * passes the results to newInstance in that order.
 */
package com.pririlin.survey.data.repository;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.db.NtripProfileDao;

import javax.inject.Provider;

/**
 * Scope metadata is empty, so the factory returns a new repository for each get(). The qualifier
 * marks the Context as the Hilt ApplicationContext.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SettingsRepositoryFactory implements Factory<SettingsRepositoryImpl> {
  public final Provider<DataStore<Preferences>> dataStoreProvider;

  public final Provider<NtripProfileDao> ntripProfileDaoProvider;

  public final Provider<Context> contextProvider;

  public SettingsRepositoryFactory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<NtripProfileDao> ntripProfileDaoProvider, Provider<Context> contextProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.ntripProfileDaoProvider = ntripProfileDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsRepositoryImpl get() {
    // Order is DataStore, DAO, then Context, matching the constructor, and each call pulls current
    // values from the providers.
    return newInstance(dataStoreProvider.get(), ntripProfileDaoProvider.get(), contextProvider.get());
  }

  public static SettingsRepositoryFactory create(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<NtripProfileDao> ntripProfileDaoProvider, Provider<Context> contextProvider) {
    return new SettingsRepositoryFactory(dataStoreProvider, ntripProfileDaoProvider, contextProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers entirely.
   */
  public static SettingsRepositoryImpl newInstance(DataStore<Preferences> dataStore,
      NtripProfileDao ntripProfileDao, Context context) {
    return new SettingsRepositoryImpl(dataStore, ntripProfileDao, context);
  }
}
