/*
 * Hilt module in the singleton component that adds ShapefileExporter and FeatureExporter to the
 * multibound Set<ExportWriter>, so an injected set of writers includes both.
 */
package app.di;

import export2.ExportWriter;

import exporter.FeatureExporter;

import org.jetbrains.annotations.NotNull;

import shapefile.ShapefileExporter;

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
public abstract class DaoBindingModule {
  @dagger.Binds
  @dagger.multibindings.IntoSet
  @NotNull
  public abstract ExportWriter bindShapefileExporter(@NotNull ShapefileExporter exporter);

  @dagger.Binds
  @dagger.multibindings.IntoSet
  @NotNull
  public abstract ExportWriter bindFeatureExporter(@NotNull FeatureExporter exporter);
}
