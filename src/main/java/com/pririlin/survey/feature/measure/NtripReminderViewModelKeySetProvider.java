/*
 * Dagger factory for the NtripReminderViewModel key-set entry; get boxes the true returned by the
 * module's provide method. It keeps no state, so create always returns the one shared instance
 * from InstanceHolder, which the JVM builds the first time that holder class is initialized.
 */
package com.pririlin.survey.feature.measure;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class NtripReminderViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isNtripReminderViewModelEnabled();
  }

  public static NtripReminderViewModelKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static boolean isNtripReminderViewModelEnabled() {
    return NtripReminderViewModelHiltModule.NtripReminderViewModelEnabledModule.provide();
  }

  public static final class InstanceHolder {
    public static final NtripReminderViewModelKeySetProvider INSTANCE = new NtripReminderViewModelKeySetProvider();

    public static NtripReminderViewModelKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
