package com.pririlin.survey.feature.settings;

import androidx.lifecycle.ViewModel;

import codegen.OriginatingElement;

import components.KeySetComponent;
import components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import di.Binds;
import di.Module;
import di.Provides;

import install.InstallIn;

import multibindings.ClassKey;
import multibindings.IntoMap;

@OriginatingElement(
   topLevelClass = SettingsViewModel.class
)
public final class SettingsViewModelModule {
   /**
    * Binds SettingsViewModel into the Hilt view-model map under its class key, so a lookup by
    * SettingsViewModel.class reaches it.
    */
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
   @InstallIn(KeySetComponent.class)
   public static final class ProvidesKeyModule {
      /**
       * Always true; the entry's class key, not its value, lists SettingsViewModel in the key set.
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
