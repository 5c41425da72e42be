/*
 * Holds two Hilt modules that register SettingsViewModel under the same class key.
 * BindViewModelModule, installed in ViewModelComponent, binds the view model into the
 * HiltViewModelMap as a ViewModel. ProvidesKeyModule, installed in ActivityRetainedComponent, puts
 * true into the map's key set. Both entries must keep the same ClassKey to match.
 */
package com.pririlin.survey.feature.settings;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@OriginatingElement(
   topLevelClass = SettingsViewModel.class
)
public final class SettingsViewModelModule {
   @Module
   @InstallIn(ViewModelComponent.class)
   public abstract static class BindViewModelModule {
      @Binds
      @IntoMap
      @ClassKey(SettingsViewModel.class)
      @HiltViewModelMap
      public abstract ViewModel bindViewModel(SettingsViewModel viewModel);
   }

   @Module
   @InstallIn(ActivityRetainedComponent.class)
   public static final class ProvidesKeyModule {
      /**
       * Returns a constant true; its presence in the key set is the entry that matters, and
       * SettingsKeySetFactory reads it.
       */
      @Provides
      @IntoMap
      @ClassKey(SettingsViewModel.class)
      @HiltViewModelMap.KeySet
      public static boolean provideEnabled() {
         return true;
      }
   }
}
