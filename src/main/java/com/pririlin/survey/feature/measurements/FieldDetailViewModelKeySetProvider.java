package com.pririlin.survey.feature.measurements;

import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.w_2;

@e_2
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@w_2
public final class FieldDetailViewModelKeySetProvider implements h_2<Boolean> {
  /**
   * Every call returns the same INSTANCE. The class has no fields, so callers cannot tell
   * instances apart.
   */
  public static FieldDetailViewModelKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static boolean provideEnabled() {
    return FieldDetailViewModelModules.Provider.isEnabled();
  }

  @Override
  public Boolean get() {
    // Boxes the primitive result of provideEnabled, which is always true.
    return provideEnabled();
  }

  /**
   * INSTANCE is created when InstanceHolder is first used, not when the outer class loads.
   */
  public static final class InstanceHolder {
    public static final FieldDetailViewModelKeySetProvider INSTANCE = new FieldDetailViewModelKeySetProvider();

    public static FieldDetailViewModelKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
