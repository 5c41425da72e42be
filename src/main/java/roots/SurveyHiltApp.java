package roots;

import sentinel.ProcessedRoots;

/**
 * The root is named as a string, so renaming the application class leaves this entry stale.
 */
@ProcessedRoots(
   roots = {"com.pririlin.survey.PririlinSurveyApplication"}
)
public final class SurveyHiltApp {
}
