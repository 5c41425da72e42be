package app.di;

import app.db.ProjectDao;

import com.pririlin.survey.core.database.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies ProjectDao from the AppDatabase the provider returns. The empty metadata means no
 * qualifier and no scope.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExportDaoFactory implements Factory<ProjectDao> {
  public final i1.c_2<AppDatabase> databaseProvider;

  public ExportDaoFactory(i1.c_2<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProjectDao get() {
    // Unscoped, so each get() asks the database again.
    return provideExportDao(databaseProvider.get());
  }

  public static ExportDaoFactory create(i1.c_2<AppDatabase> databaseProvider) {
    return new ExportDaoFactory(databaseProvider);
  }

  public static ProjectDao provideExportDao(AppDatabase database) {
    return Preconditions.f(ExportPreferenceKeys.INSTANCE.provideProjectDao(database));
  }
}
