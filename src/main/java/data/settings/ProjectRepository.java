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

/**
 * Backed by MeasurementRepositoryImpl. Projects are addressed by long id. Reads are streams or
 * suspend results, and writes suspend and complete with Unit.
 */
public interface ProjectRepository {
   @NotNull
   Flow<List<MeasurementProject>> observeProjects();

   /**
    * Per-project stream, whereas observeProjects carries the whole list.
    */
   @NotNull
   Flow<MeasurementProject> observeProject(long projectId);

   @Nullable
   Object getCurrentProject(@NotNull Continuation<? super MeasurementProject> continuation);

   Object loadProject(long projectId, @NotNull Continuation<? super MeasurementProject> continuation);

   @Nullable
   Object renameProject(long projectId, @NotNull String name, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object setProjectNote(long projectId, @NotNull String note, @NotNull Continuation<? super Unit> continuation);

   /**
    * parentId is the only nullable id in this interface.
    */
   @Nullable
   Object setProjectParent(long projectId, @Nullable Long parentId, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object touchProject(long projectId, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object deleteProject(long projectId, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object archiveProject(long projectId, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object restoreProject(long projectId, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object markProjectSynced(long projectId, @NotNull Continuation<? super Unit> continuation);

   Object getLatestProject(@NotNull Continuation<? super MeasurementProject> continuation);

   /**
    * Suspends and returns a single MeasurementPoint for the id, not a stream.
    */
   @Nullable
   Object observeSurveyList(long id, @NotNull Continuation<? super MeasurementPoint> continuation);

   Object saveSurvey(@NotNull MeasurementPoint point, @NotNull Continuation<? super MeasurementPoint> continuation);

   Object loadSurvey(long id, @NotNull Continuation<? super Feature> continuation);

   /**
    * Creates a Feature of the given MeasurementType under the project and returns it.
    */
   Object createSurvey(long projectId, @NotNull MeasurementType type, @NotNull Continuation<? super Feature> continuation);

   @Nullable
   Object updateProjectGeometry(long projectId, @NotNull String geometry, @NotNull RtkMetadata metadata, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object getProjectName(long projectId, @NotNull Continuation<? super String> continuation);

   @Nullable
   Object saveMeasurement(@NotNull ExportRecord record, @NotNull Continuation<? super Unit> continuation);
}
