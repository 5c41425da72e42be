/*
 * Registers LoginViewModel with Hilt's view model lookup in two parts that share one class key.
 */
package com.pririlin.survey.feature.auth;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = LoginViewModel.class
)
public final class LoginViewModelHiltModule {
  /**
   * Binds the injected LoginViewModel into the HiltViewModelMap multibinding of the
   * ViewModelComponent, keyed by its class through LazyClassKey.
   */
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class LoginViewModelBindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(LoginViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(LoginViewModel vm);
  }

  /**
   * Puts true under the same class key in the key set of the ActivityRetainedComponent, which
   * marks LoginViewModel as a view model that Hilt may create.
   */
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class LoginViewModelEnabledModule {
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @HiltViewModelMap.KeySet
    @dagger.multibindings.LazyClassKey(LoginViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
