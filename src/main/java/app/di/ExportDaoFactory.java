/*
 * Dagger factory that supplies a ProjectDao: get() asks databaseProvider for the AppDatabase and
 * passes it to provideExportDao, which gets the DAO through
 * ExportPreferenceKeys.INSTANCE.provideProjectDao. The empty qualifier and scope metadata mark the
 * binding as unqualified and unscoped, so every get() repeats both steps.
 */
package app.di;

import app.db.ProjectDao;

import com.pririlin.survey.core.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExportDaoFactory implements Factory<ProjectDao> {
  public final javax.inject.Provider<AppDatabase> databaseProvider;

  public ExportDaoFactory(javax.inject.Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProjectDao get() {
    return provideExportDao(databaseProvider.get());
  }

  public static ExportDaoFactory create(javax.inject.Provider<AppDatabase> databaseProvider) {
    return new ExportDaoFactory(databaseProvider);
  }

  public static ProjectDao provideExportDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(ExportPreferenceKeys.INSTANCE.provideProjectDao(database));
  }
}
