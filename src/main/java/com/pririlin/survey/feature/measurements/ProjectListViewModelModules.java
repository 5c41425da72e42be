package com.pririlin.survey.feature.measurements;

import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Groups the two nested modules for ProjectListViewModel; the outer class has no members of its
 * own.
 */
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = ProjectListViewModel.class
)
public final class ProjectListViewModelModules {

  // Registers the view model's key in the set of known Hilt view models.
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class Provider {
    /**
     * Returns true unconditionally, so the key for this view model is always present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProjectListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }

  // Binds the view model into Hilt's view model map.
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Abstract with no body: the argument is bound as a ViewModel entry for ProjectListViewModel.
     */
    @dagger.Binds
    @IntoMap
    @LazyClassKey(ProjectListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(ProjectListViewModel viewModel);
  }
}
