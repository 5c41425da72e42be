/*
 * Makes NtripReminderViewModel available to Hilt's view model lookup using two nested modules that
 * share its class key.
 */
package com.pririlin.survey.feature.measure;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = NtripReminderViewModel.class
)
public final class NtripReminderViewModelHiltModule {
  /**
   * Binds the injected NtripReminderViewModel into the HiltViewModelMap of the ViewModelComponent,
   * keyed by its class through LazyClassKey.
   */
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class NtripReminderViewModelBindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(NtripReminderViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(NtripReminderViewModel vm);
  }

  /**
   * Adds true under the same key to the key set of the ActivityRetainedComponent, which marks the
   * class as one that Hilt may create.
   */
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class NtripReminderViewModelEnabledModule {
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @HiltViewModelMap.KeySet
    @dagger.multibindings.LazyClassKey(NtripReminderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
