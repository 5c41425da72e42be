/*
 * Supplies the Boolean key-set entry for SettingsViewModel by delegating to
 * SettingsViewModelModule.ProvidesKeyModule.provideEnabled, which returns true, so get() and
 * provideKey() both yield true.
 */
package com.pririlin.survey.feature.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SettingsKeySetFactory implements Factory<Boolean> {
   public static SettingsKeySetFactory create() {
      return SettingsKeySetFactory.InstanceHolder.getInstance();
   }

   public static boolean provideKey() {
      return SettingsViewModelModule.ProvidesKeyModule.provideEnabled();
   }

   @Override
   public Boolean get() {
      return provideKey();
   }

   /**
    * Holds one eagerly built instance, so create() returns the same stateless factory on every
    * call instead of allocating.
    */
   public static final class InstanceHolder {
      public static final SettingsKeySetFactory INSTANCE = new SettingsKeySetFactory();

      public static SettingsKeySetFactory getInstance() {
         return INSTANCE;
      }
   }
}
