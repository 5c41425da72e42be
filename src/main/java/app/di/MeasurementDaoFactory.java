package app.di;

import app.db.NtripProfileDao;

import com.pririlin.survey.core.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies NtripProfileDao from the AppDatabase the provider returns. The empty metadata means no
 * qualifier and no scope.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MeasurementDaoFactory implements Factory<NtripProfileDao> {
  public final i1.c_2<AppDatabase> databaseProvider;

  public MeasurementDaoFactory(i1.c_2<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NtripProfileDao get() {
    // Unscoped, so each get() asks the database for the DAO again.
    return provideMeasurementDao(databaseProvider.get());
  }

  public static MeasurementDaoFactory create(i1.c_2<AppDatabase> databaseProvider) {
    return new MeasurementDaoFactory(databaseProvider);
  }

  public static NtripProfileDao provideMeasurementDao(AppDatabase database) {
    return Preconditions.f(ExportPreferenceKeys.INSTANCE.provideNtripProfileDao(database));
  }
}
