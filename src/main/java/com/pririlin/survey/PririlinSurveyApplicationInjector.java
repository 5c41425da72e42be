package com.pririlin.survey;

/**
 * AppComponent implements this, which is what lets HiltApplicationBase cast its component to it.
 */
@installin.InstallIn(com.pririlin.survey.SingletonComponent.class)
@codegen.OriginatingElement(topLevelClass = PririlinSurveyApplication.class)
@generatedcomponents.GeneratedEntryPoint
public interface PririlinSurveyApplicationInjector {
    void inject(PririlinSurveyApplication pririlinSurveyApplication);
}
