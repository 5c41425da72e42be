package com.pririlin.survey.feature.measurements;

import D.h_2;
import D.i_2;

import F.e_2;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import j0.d;
import j0.f_2;

/**
 * Groups the two nested modules for FieldDetailViewModel; the outer class has no members of its
 * own.
 */
@T.a_2(
    topLevelClass = FieldDetailViewModel.class
)
public final class FieldDetailViewModelModules {

  // Registers the view model's key in the set of known Hilt view models.
  @h_2
  @e_2(H.b_2.class)
  public static final class Provider {
    /**
     * Returns true unconditionally; no branch leaves this view model out.
     */
    @i_2
    @d
    @f_2(FieldDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }

  // Binds the view model into Hilt's view model map.
  @h_2
  @e_2(H.f_2.class)
  public abstract static class BindsModule {
    /**
     * Abstract with no body: the argument is bound as a ViewModel entry for FieldDetailViewModel.
     */
    @D.a_2
    @d
    @f_2(FieldDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(FieldDetailViewModel viewModel);
  }
}
