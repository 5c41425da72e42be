/*
 * A Hilt sentinel recording that the application root PririlinSurveyApplication has already been
 * processed.
 */
package roots;

import dagger.hilt.internal.processedrootsentinel.ProcessedRootSentinel;

@ProcessedRootSentinel(
   roots = {"com.pririlin.survey.PririlinSurveyApplication"}
)
public final class SurveyHiltApp {
}
