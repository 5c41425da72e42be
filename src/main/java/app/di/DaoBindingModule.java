package app.di;

import export2.ExportWriter;

import exporter.FeatureExporter;

import org.jetbrains.annotations.NotNull;

import shapefile.ShapefileExporter;

/**
 * Exposes both ShapefileExporter and FeatureExporter through the ExportWriter interface.
 */
@D.h_2
@F.e_2(U.a_2.class)
public abstract class DaoBindingModule {
  @D.a_2
  @j0.e_2
  @NotNull
  public abstract ExportWriter bindSurveyDao(@NotNull ShapefileExporter exporter);

  @D.a_2
  @j0.e_2
  @NotNull
  public abstract ExportWriter bindProjectDao(@NotNull FeatureExporter exporter);
}
