/*
 * Export contract: the suspending export calls write a project, or one of its features, in each
 * requested ExportFormat and resume with a List<ExportRecord>. observeExportReady streams a
 * Boolean, and the last two calls set and read the destination.
 */
package data.settings;

import app.survey.ExportRecord;
import app.survey.Feature;
import app.survey.MeasurementProject;

import com.pririlin.survey.model.ExportFormat;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExportService {
   @NotNull
   Flow<Boolean> observeExportReady();

   /**
    * exportAll covers the whole project, while exportFeature limits output to one feature.
    */
   Object exportAll(@NotNull MeasurementProject project, @NotNull Set<? extends ExportFormat> formats, @NotNull Continuation<? super List<ExportRecord>> continuation);

   Object exportFeature(@NotNull MeasurementProject project, @NotNull Feature feature, @NotNull Set<? extends ExportFormat> formats, @NotNull Continuation<? super List<ExportRecord>> continuation);

   /**
    * Runs without suspending, unlike the export calls. ProjectRepository stores and reads
    * per-project hashes as Strings through setLastExportHash and getLastExportHash.
    */
   @NotNull
   String computeContentHash(@NotNull MeasurementProject project);

   @Nullable
   Object setExportDestination(@NotNull String treeUri, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object getExportFolderName(@NotNull Continuation<? super String> continuation);
}
