/*
 * Dagger factory for the Preferences DataStore: each get() reads a Context from contextProvider
 * and calls provideDataStore, which delegates to ButtonLabels.INSTANCE. The factory keeps no
 * instance, so reuse under the recorded Singleton scope depends on the component that holds it.
 * The static method also lets callers build the value without a provider.
 */
package app.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class ContextDataStoreFactory implements Factory<DataStore<Preferences>> {
  public final javax.inject.Provider<Context> contextProvider;

  public ContextDataStoreFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideDataStore(contextProvider.get());
  }

  public static ContextDataStoreFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ContextDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    // checkNotNullFromProvides turns a null DataStore into an exception at provision time.
    return Preconditions.checkNotNullFromProvides(ButtonLabels.INSTANCE.provideDataStore(context));
  }
}
