/*
 * Declares the application entry point whose inject method fills PririlinSurveyApplication's
 * members; AppComponent implements it.
 */
package com.pririlin.survey;

@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = PririlinSurveyApplication.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface PririlinSurveyApplicationInjector {
    void inject(PririlinSurveyApplication pririlinSurveyApplication);
}
