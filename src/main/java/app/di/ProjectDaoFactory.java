/*
 * Dagger factory for the ExportRecordDao binding: get() resolves the AppDatabase through
 * databaseProvider, then provideProjectDao asks
 * ExportPreferenceKeys.INSTANCE.provideExportRecordDao for the DAO and rejects null. Callers that
 * already have a database can call the static provideProjectDao directly and skip the provider.
 */
package app.di;

import app.db.ExportRecordDao;

import com.pririlin.survey.core.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProjectDaoFactory implements Factory<ExportRecordDao> {
  public final javax.inject.Provider<AppDatabase> databaseProvider;

  public ProjectDaoFactory(javax.inject.Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ExportRecordDao get() {
    return provideProjectDao(databaseProvider.get());
  }

  public static ProjectDaoFactory create(javax.inject.Provider<AppDatabase> databaseProvider) {
    return new ProjectDaoFactory(databaseProvider);
  }

  public static ExportRecordDao provideProjectDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(ExportPreferenceKeys.INSTANCE.provideExportRecordDao(database));
  }
}
