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

/**
 * Each method maps a concrete repository class to the interface callers depend on. The pairing
 * goes by types, e.g. LicenseRepositoryImpl serves SurveyService.
 */
@D.h_2
@F.e_2(U.a_2.class)
public abstract class RepositoryBindingModule {
  @D.a_2
  @i1.f_2
  @NotNull
  public abstract SurveyService bindLicenseRepository(@NotNull LicenseRepositoryImpl repository);

  @D.a_2
  @i1.f_2
  @NotNull
  public abstract SessionService bindAuthRepository(@NotNull AuthRepositoryImpl repository);

  @D.a_2
  @i1.f_2
  @NotNull
  public abstract ProjectRepository bindMeasurementRepository(@NotNull MeasurementRepositoryImpl repository);

  /**
   * MeasurementRepository is supplied by SettingsRepositoryImpl. MeasurementRepositoryImpl backs
   * ProjectRepository instead.
   */
  @D.a_2
  @i1.f_2
  @NotNull
  public abstract MeasurementRepository bindSettingsRepository(@NotNull SettingsRepositoryImpl repository);

  @D.a_2
  @i1.f_2
  @NotNull
  public abstract ExportService bindExportRepository(@NotNull ExportRepositoryImpl repository);
}
