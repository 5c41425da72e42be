/*
 * Dagger factory that supplies an NtripProfileDao by taking the AppDatabase from databaseProvider
 * and handing it to provideMeasurementDao, which calls
 * ExportPreferenceKeys.INSTANCE.provideNtripProfileDao.
 */
package app.di;

import app.db.NtripProfileDao;

import com.pririlin.survey.core.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MeasurementDaoFactory implements Factory<NtripProfileDao> {
  /**
   * This provider is read on every get() call, because the binding has no scope and the factory
   * stores no DAO.
   */
  public final javax.inject.Provider<AppDatabase> databaseProvider;

  public MeasurementDaoFactory(javax.inject.Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NtripProfileDao get() {
    return provideMeasurementDao(databaseProvider.get());
  }

  public static MeasurementDaoFactory create(javax.inject.Provider<AppDatabase> databaseProvider) {
    return new MeasurementDaoFactory(databaseProvider);
  }

  public static NtripProfileDao provideMeasurementDao(AppDatabase database) {
    // If the module returns a null DAO, checkNotNullFromProvides throws an exception.
    return Preconditions.checkNotNullFromProvides(ExportPreferenceKeys.INSTANCE.provideNtripProfileDao(database));
  }
}
