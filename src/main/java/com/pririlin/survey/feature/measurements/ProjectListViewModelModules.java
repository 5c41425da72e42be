package com.pririlin.survey.feature.measurements;

import D.h_2;
import D.i_2;

import F.e_2;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import j0.d;
import j0.f_2;

/**
 * Groups the two nested modules for ProjectListViewModel; the outer class has no members of its
 * own.
 */
@T.a_2(
    topLevelClass = ProjectListViewModel.class
)
public final class ProjectListViewModelModules {

  // Registers the view model's key in the set of known Hilt view models.
  @h_2
  @e_2(H.b_2.class)
  public static final class Provider {
    /**
     * Returns true unconditionally, so the key for this view model is always present.
     */
    @i_2
    @d
    @f_2(ProjectListViewModel.class)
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
     * Abstract with no body: the argument is bound as a ViewModel entry for ProjectListViewModel.
     */
    @D.a_2
    @d
    @f_2(ProjectListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(ProjectListViewModel viewModel);
  }
}
