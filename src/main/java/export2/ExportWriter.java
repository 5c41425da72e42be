/*
 * Writer for one ExportFormat: write turns a name and a list of features into ExportFile results,
 * and may fail with InvalidGeometryException or IOException.
 */
package export2;

import app.survey.Feature;

import com.pririlin.survey.domain.export.InvalidGeometryException;
import com.pririlin.survey.model.ExportFormat;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ExportWriter {
   @NotNull
   List<ExportFile> write(@NotNull String name, @NotNull List<Feature> features) throws InvalidGeometryException, IOException;

   @NotNull
   ExportFormat getFormat();
}
