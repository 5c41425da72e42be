/*
 * Registers MeasureViewModel with Hilt's view model lookup through two nested modules that share
 * one class key.
 */
package com.pririlin.survey.feature.measure;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = MeasureViewModel.class
)
public final class MeasureViewModelHiltModule {
  /**
   * Binds the injected MeasureViewModel into the HiltViewModelMap of the ViewModelComponent, keyed
   * by its class through LazyClassKey.
   */
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class MeasureViewModelBindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(MeasureViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MeasureViewModel vm);
  }

  /**
   * Puts true under the same class key in the key set of the ActivityRetainedComponent, which
   * marks MeasureViewModel as a view model that Hilt may create.
   */
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class MeasureViewModelEnabledModule {
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @HiltViewModelMap.KeySet
    @dagger.multibindings.LazyClassKey(MeasureViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
