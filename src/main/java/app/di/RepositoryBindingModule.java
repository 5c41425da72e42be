/*
 * Hilt module that binds five data interfaces to implementations in the singleton component:
 * SurveyService to LicenseRepositoryImpl, SessionService to AuthRepositoryImpl, ProjectRepository
 * to MeasurementRepositoryImpl, MeasurementRepository to SettingsRepositoryImpl and ExportService
 * to ExportRepositoryImpl.
 */
package app.di;

import com.pririlin.survey.data.repository.AuthRepositoryImpl;
import com.pririlin.survey.data.repository.ExportRepositoryImpl;
import com.pririlin.survey.data.repository.LicenseRepositoryImpl;
import com.pririlin.survey.data.repository.MeasurementRepositoryImpl;
import com.pririlin.survey.data.repository.SettingsRepositoryImpl;

import data.settings.ExportService;
import data.settings.MeasurementRepository;
import data.settings.ProjectRepository;
import data.settings.SessionService;
import data.settings.SurveyService;

import org.jetbrains.annotations.NotNull;

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
public abstract class RepositoryBindingModule {
  /**
   * Singleton on a Binds method scopes the interface binding, so every consumer of SurveyService
   * in this component shares one LicenseRepositoryImpl.
   */
  @dagger.Binds
  @javax.inject.Singleton
  @NotNull
  public abstract SurveyService bindLicenseRepository(@NotNull LicenseRepositoryImpl repository);

  @dagger.Binds
  @javax.inject.Singleton
  @NotNull
  public abstract SessionService bindAuthRepository(@NotNull AuthRepositoryImpl repository);

  /**
   * Dagger keys a Binds method by its types alone, so the method name plays no part;
   * ProjectRepository resolves to MeasurementRepositoryImpl.
   */
  @dagger.Binds
  @javax.inject.Singleton
  @NotNull
  public abstract ProjectRepository bindMeasurementRepository(@NotNull MeasurementRepositoryImpl repository);

  @dagger.Binds
  @javax.inject.Singleton
  @NotNull
  public abstract MeasurementRepository bindSettingsRepository(@NotNull SettingsRepositoryImpl repository);

  @dagger.Binds
  @javax.inject.Singleton
  @NotNull
  public abstract ExportService bindExportRepository(@NotNull ExportRepositoryImpl repository);
}
