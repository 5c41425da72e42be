package com.pririlin.survey.feature.auth;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import androidx.lifecycle.ViewModel;

@T.a_2(
    topLevelClass = LoginViewModel.class
)
public final class LoginViewModelHiltModule {
  @D.h_2
  @F.e_2(H.f_2.class)
  public static abstract class LoginViewModelBindsModule {
    /**
     * Registers LoginViewModel in the HiltViewModelMap; the method is abstract and has no body to
     * run.
     */
    @D.a_2
    @j0.d
    @j0.f_2(LoginViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(LoginViewModel vm);
  }

  @D.h_2
  @F.e_2(H.b_2.class)
  public static final class LoginViewModelEnabledModule {
    @D.i_2
    @j0.d
    @HiltViewModelMap.KeySet
    @j0.f_2(LoginViewModel.class)
    public static boolean provide() {
      // Always true; LoginViewModelKeySetProvider returns this value.
      return true;
    }
  }
}
