/*
 * Dagger factory for the LoginViewModel key-set entry; get boxes the true returned by the module's
 * provide method. It keeps no state, so create always returns the one shared instance from
 * InstanceHolder, which the JVM builds the first time that holder class is initialized.
 */
package com.pririlin.survey.feature.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LoginViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isLoginViewModelEnabled();
  }

  public static LoginViewModelKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static boolean isLoginViewModelEnabled() {
    return LoginViewModelHiltModule.LoginViewModelEnabledModule.provide();
  }

  public static final class InstanceHolder {
    public static final LoginViewModelKeySetProvider INSTANCE = new LoginViewModelKeySetProvider();

    public static LoginViewModelKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
