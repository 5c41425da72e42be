/*
 * Project storage contract: flows stream all projects, or one project by id. Suspend calls, marked
 * by the trailing Continuation, create, load, rename, archive and finalize projects; open, close
 * and delete features; save and delete points; and record export hashes and ExportRecords.
 * Projects are addressed by projectId, while features and points are addressed by their own ids,
 * with no project id.
 */
package data.settings;

import app.survey.ExportRecord;
import app.survey.Feature;
import app.survey.MeasurementPoint;
import app.survey.MeasurementProject;
import app.survey.MeasurementType;
import app.survey.RtkMetadata;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProjectRepository {
   @NotNull
   Flow<List<MeasurementProject>> observeProjects();

   @NotNull
   Flow<MeasurementProject> observeProject(long projectId);

   /**
    * Takes no id, unlike loadProject, so the repository itself decides which project is current.
    */
   @Nullable
   Object getCurrentProject(@NotNull Continuation<? super MeasurementProject> continuation);

   Object loadProject(long projectId, @NotNull Continuation<? super MeasurementProject> continuation);

   @Nullable
   Object renameProject(long projectId, @NotNull String name, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object setLastExportHash(long projectId, @NotNull String hash, @NotNull Continuation<? super Unit> continuation);

   /**
    * featureId is the only nullable id in this interface.
    */
   @Nullable
   Object setActiveFeature(long projectId, @Nullable Long featureId, @NotNull Continuation<? super Unit> continuation);

   /**
    * Pairs with closeFeature; both act on a feature by its id alone.
    */
   @Nullable
   Object reopenFeature(long featureId, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object deletePoint(long pointId, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object archiveProject(long projectId, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object closeFeature(long featureId, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object deleteFeature(long featureId, @NotNull Continuation<? super Unit> continuation);

   /**
    * Takes no arguments; finalizeProject is the call that later supplies a project's name and
    * RtkMetadata.
    */
   Object createDraftProject(@NotNull Continuation<? super MeasurementProject> continuation);

   @Nullable
   Object getLastPoint(long featureId, @NotNull Continuation<? super MeasurementPoint> continuation);

   /**
    * Resumes with a MeasurementPoint rather than Unit, so callers get a point object back from the
    * save.
    */
   Object savePoint(@NotNull MeasurementPoint point, @NotNull Continuation<? super MeasurementPoint> continuation);

   Object loadFeature(long featureId, @NotNull Continuation<? super Feature> continuation);

   Object createFeature(long projectId, @NotNull MeasurementType type, @NotNull Continuation<? super Feature> continuation);

   @Nullable
   Object finalizeProject(long projectId, @NotNull String name, @NotNull RtkMetadata metadata, @NotNull Continuation<? super Unit> continuation);

   /**
    * Reads back the String stored through setLastExportHash.
    */
   @Nullable
   Object getLastExportHash(long projectId, @NotNull Continuation<? super String> continuation);

   @Nullable
   Object addExportRecord(@NotNull ExportRecord record, @NotNull Continuation<? super Unit> continuation);
}
