/*
 * Contract built around GnssState: observeSurveys streams it, getActiveSurvey and refreshSurveys
 * each resume with one, getSurveyStatus resumes with a RegisterResult, and clearSurveys suspends
 * with no result.
 */
package data.settings;

import app.survey.GnssState;
import app.survey.RegisterResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SurveyService {
   @NotNull
   Flow<GnssState> observeSurveys();

   @Nullable
   Object getActiveSurvey(@NotNull Continuation<? super GnssState> continuation);

   @Nullable
   Object getSurveyStatus(@NotNull Continuation<? super RegisterResult> continuation);

   @Nullable
   Object refreshSurveys(@NotNull Continuation<? super GnssState> continuation);

   @Nullable
   Object clearSurveys(@NotNull Continuation<? super Unit> continuation);
}
