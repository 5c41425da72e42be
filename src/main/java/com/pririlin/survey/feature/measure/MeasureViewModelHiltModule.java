package com.pririlin.survey.feature.measure;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@T.a_2(
    topLevelClass = MeasureViewModel.class
)
public final class MeasureViewModelHiltModule {
  @D.h_2
  @F.e_2(H.f_2.class)
  public static abstract class MeasureViewModelBindsModule {
    /**
     * Registers MeasureViewModel in the HiltViewModelMap; the method is abstract and has no body
     * to run.
     */
    @D.a_2
    @j0.d
    @j0.f_2(MeasureViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MeasureViewModel vm);
  }

  @D.h_2
  @F.e_2(H.b_2.class)
  public static final class MeasureViewModelEnabledModule {
    @D.i_2
    @j0.d
    @HiltViewModelMap.KeySet
    @j0.f_2(MeasureViewModel.class)
    public static boolean provide() {
      // Always true; MeasureViewModelKeySetProvider returns this value.
      return true;
    }
  }
}
