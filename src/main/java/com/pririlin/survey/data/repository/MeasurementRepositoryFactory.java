/*
 * Dagger factory that builds a MeasurementRepositoryImpl from the AppDatabase and four DAOs, one
 * each for projects, measurement features, survey points and export records. get() resolves the
 * five providers at call time and hands them to newInstance in constructor order. The empty scope
 * metadata means every get() yields a new repository instance.
 */
package com.pririlin.survey.data.repository;

import com.pririlin.survey.core.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.db.ExportRecordDao;
import app.db.MeasurementFeatureDao;
import app.db.ProjectDao;
import app.db.SurveyPointDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeasurementRepositoryFactory implements Factory<MeasurementRepositoryImpl> {
  /**
   * Provides the database itself, which is passed alongside the DAOs rather than in place of them.
   */
  public final Provider<AppDatabase> databaseProvider;

  public final Provider<ProjectDao> projectDaoProvider;

  public final Provider<MeasurementFeatureDao> measurementFeatureDaoProvider;

  public final Provider<SurveyPointDao> surveyPointDaoProvider;

  public final Provider<ExportRecordDao> exportRecordDaoProvider;

  /**
   * The five providers are stored as given, and none is called until get().
   */
  public MeasurementRepositoryFactory(Provider<AppDatabase> databaseProvider,
      Provider<ProjectDao> projectDaoProvider,
      Provider<MeasurementFeatureDao> measurementFeatureDaoProvider,
      Provider<SurveyPointDao> surveyPointDaoProvider,
      Provider<ExportRecordDao> exportRecordDaoProvider) {
    this.databaseProvider = databaseProvider;
    this.projectDaoProvider = projectDaoProvider;
    this.measurementFeatureDaoProvider = measurementFeatureDaoProvider;
    this.surveyPointDaoProvider = surveyPointDaoProvider;
    this.exportRecordDaoProvider = exportRecordDaoProvider;
  }

  @Override
  public MeasurementRepositoryImpl get() {
    // Arguments are evaluated left to right, so the database is obtained before any DAO. A
    // provider that throws stops the build before later providers run.
    return newInstance(databaseProvider.get(), projectDaoProvider.get(), measurementFeatureDaoProvider.get(), surveyPointDaoProvider.get(), exportRecordDaoProvider.get());
  }

  public static MeasurementRepositoryFactory create(Provider<AppDatabase> databaseProvider,
      Provider<ProjectDao> projectDaoProvider,
      Provider<MeasurementFeatureDao> measurementFeatureDaoProvider,
      Provider<SurveyPointDao> surveyPointDaoProvider,
      Provider<ExportRecordDao> exportRecordDaoProvider) {
    return new MeasurementRepositoryFactory(databaseProvider, projectDaoProvider, measurementFeatureDaoProvider, surveyPointDaoProvider, exportRecordDaoProvider);
  }

  /**
   * Parameter order must match the MeasurementRepositoryImpl constructor. Because the four DAO
   * parameters are distinct types, reordering them fails to compile rather than silently swapping
   * values.
   */
  public static MeasurementRepositoryImpl newInstance(AppDatabase database,
      ProjectDao projectDao, MeasurementFeatureDao measurementFeatureDao,
      SurveyPointDao surveyPointDao, ExportRecordDao exportRecordDao) {
    return new MeasurementRepositoryImpl(database, projectDao, measurementFeatureDao, surveyPointDao, exportRecordDao);
  }
}
