/*
 * Dagger factory for the MeasureViewModel key-set entry; get returns the boxed result of the
 * module's provide method, which is always true. It has no state, so it is shared: create returns
 * the single instance held by InstanceHolder, which is built the first time that holder class is
 * initialized.
 */
package com.pririlin.survey.feature.measure;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MeasureViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isMeasureViewModelEnabled();
  }

  public static MeasureViewModelKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static boolean isMeasureViewModelEnabled() {
    return MeasureViewModelHiltModule.MeasureViewModelEnabledModule.provide();
  }

  public static final class InstanceHolder {
    public static final MeasureViewModelKeySetProvider INSTANCE = new MeasureViewModelKeySetProvider();

    public static MeasureViewModelKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
