/*
 * Dagger factory for the AppDatabase binding: get() fetches the application Context from
 * contextProvider and hands it to provideAppDatabase, which delegates to
 * ExportPreferenceKeys.INSTANCE. Nothing is cached here, so whatever wraps this factory must
 * enforce the recorded Singleton scope.
 */
package app.di;

import android.content.Context;

import com.pririlin.survey.core.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class AppDatabaseFactory implements Factory<AppDatabase> {
  public final javax.inject.Provider<Context> contextProvider;

  public AppDatabaseFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static AppDatabaseFactory create(javax.inject.Provider<Context> contextProvider) {
    return new AppDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDatabase(Context context) {
    // A null from the module method makes checkNotNullFromProvides throw right here, during
    // injection.
    return Preconditions.checkNotNullFromProvides(ExportPreferenceKeys.INSTANCE.provideAppDatabase(context));
  }
}
