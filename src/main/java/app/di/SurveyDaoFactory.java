/*
 * Dagger factory that provides a MeasurementFeatureDao: get() fetches the AppDatabase from
 * databaseProvider, and provideSurveyDao gets the DAO via
 * ExportPreferenceKeys.INSTANCE.provideMeasurementFeatureDao.
 */
package app.di;

import app.db.MeasurementFeatureDao;

import com.pririlin.survey.core.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SurveyDaoFactory implements Factory<MeasurementFeatureDao> {
  /**
   * The field holds a provider rather than a database instance, so the database is resolved
   * lazily, on each get().
   */
  public final javax.inject.Provider<AppDatabase> databaseProvider;

  public SurveyDaoFactory(javax.inject.Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MeasurementFeatureDao get() {
    return provideSurveyDao(databaseProvider.get());
  }

  public static SurveyDaoFactory create(javax.inject.Provider<AppDatabase> databaseProvider) {
    return new SurveyDaoFactory(databaseProvider);
  }

  public static MeasurementFeatureDao provideSurveyDao(AppDatabase database) {
    // checkNotNullFromProvides fails fast if the module returns null.
    return Preconditions.checkNotNullFromProvides(ExportPreferenceKeys.INSTANCE.provideMeasurementFeatureDao(database));
  }
}
