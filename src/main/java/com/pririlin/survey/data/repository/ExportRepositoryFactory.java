/*
 * Dagger factory that assembles an ExportRepositoryImpl from an application Context, a Preferences
 * DataStore and a set of ExportWriter handlers. get() resolves all three providers at call time
 * and passes them to newInstance, which calls the constructor directly. create only wraps the
 * providers in a new factory.
 */
package com.pririlin.survey.data.repository;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import export2.ExportWriter;

import javax.inject.Provider;

import java.util.Set;

/**
 * The qualifier metadata records that the Context parameter is the Hilt ApplicationContext. The
 * empty scope means get() builds a fresh repository on every call.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ExportRepositoryFactory implements Factory<ExportRepositoryImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<DataStore<Preferences>> dataStoreProvider;

  /**
   * Supplies the set of ExportWriter instances that the repository receives as its format
   * handlers.
   */
  public final Provider<Set<ExportWriter>> formatHandlersProvider;

  public ExportRepositoryFactory(Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<Set<ExportWriter>> formatHandlersProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.formatHandlersProvider = formatHandlersProvider;
  }

  @Override
  public ExportRepositoryImpl get() {
    // Providers are invoked left to right, in constructor parameter order.
    return newInstance(contextProvider.get(), dataStoreProvider.get(), formatHandlersProvider.get());
  }

  public static ExportRepositoryFactory create(Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<Set<ExportWriter>> formatHandlersProvider) {
    return new ExportRepositoryFactory(contextProvider, dataStoreProvider, formatHandlersProvider);
  }

  public static ExportRepositoryImpl newInstance(Context context,
      DataStore<Preferences> dataStore, Set<ExportWriter> formatHandlers) {
    return new ExportRepositoryImpl(context, dataStore, formatHandlers);
  }
}
