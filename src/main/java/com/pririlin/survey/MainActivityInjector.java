package com.pririlin.survey;

/**
 * ActivitySubcomponent implements this, which is what lets HiltActivityBase cast its component to
 * it.
 */
@installin.InstallIn(com.pririlin.survey.ActivityComponent.class)
@codegen.OriginatingElement(topLevelClass = MainActivity.class)
@generatedcomponents.GeneratedEntryPoint
public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
