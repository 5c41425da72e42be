/*
 * Dagger factory that yields a SurveyPointDao: get() takes the AppDatabase from databaseProvider,
 * and provideSettingsDao forwards it to ExportPreferenceKeys.INSTANCE.provideSurveyPointDao.
 */
package app.di;

import app.db.SurveyPointDao;

import com.pririlin.survey.core.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsDaoFactory implements Factory<SurveyPointDao> {
  public final javax.inject.Provider<AppDatabase> databaseProvider;

  public SettingsDaoFactory(javax.inject.Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SurveyPointDao get() {
    return provideSettingsDao(databaseProvider.get());
  }

  public static SettingsDaoFactory create(javax.inject.Provider<AppDatabase> databaseProvider) {
    return new SettingsDaoFactory(databaseProvider);
  }

  /**
   * The binding is unscoped, as the empty metadata shows, so each injection runs this method
   * again; checkNotNullFromProvides throws if the module returns null.
   */
  public static SurveyPointDao provideSettingsDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(ExportPreferenceKeys.INSTANCE.provideSurveyPointDao(database));
  }
}
