/*
 * Supplies the Boolean returned by FieldDetailViewModelModules.Provider.isEnabled through one
 * shared factory instance. create() returns the single INSTANCE, and each get() calls isEnabled
 * again and boxes the result.
 */
package com.pririlin.survey.feature.measurements;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class FieldDetailViewModelKeySetProvider implements Factory<Boolean> {
  public static FieldDetailViewModelKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static boolean provideEnabled() {
    return FieldDetailViewModelModules.Provider.isEnabled();
  }

  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static final class InstanceHolder {
    /**
     * Built once when InstanceHolder is loaded; create() never builds another.
     */
    public static final FieldDetailViewModelKeySetProvider INSTANCE = new FieldDetailViewModelKeySetProvider();

    public static FieldDetailViewModelKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
