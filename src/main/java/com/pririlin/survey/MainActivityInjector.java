/*
 * Declares the activity entry point whose inject method fills MainActivity's members;
 * ActivitySubcomponent implements it.
 */
package com.pririlin.survey;

@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = MainActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
