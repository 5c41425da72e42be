/*
 * A Kotlin Function1 that captures the settings screen's view model, the About callback, read-only
 * State holders and writable MutableState holders for dialog flags and NTRIP text inputs. When
 * invoked with a LazyListScope, it forwards all of them to SettingsScreenKt.settingsItems. The
 * class has no logic of its own. The holders are stored by reference, so a write through any
 * MutableState field lands in the same holder the caller passed in.
 */
package com.pririlin.survey.feature.settings;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Builds the settings list content, using the state captured from the screen.
public final class SettingsScreenLambda implements Function1 {
   public final Function0 onOpenAbout;
   public final SettingsViewModel viewModel;
   public final State settingsState;
   public final State accountState;
   public final State ntripState;
   public final State unitState;
   public final State appInfoState;
   /**
    * The MutableState fields from here through ntripPasswordText are writable: three
    * dialog-visibility flags, then the five NTRIP input texts.
    */
   public final MutableState showLogoutDialog;
   public final MutableState showUnitDialog;
   public final MutableState showNtripDialog;
   public final MutableState ntripHostText;
   public final MutableState ntripPortText;
   public final MutableState ntripMountText;
   public final MutableState ntripUserText;
   public final MutableState ntripPasswordText;
   public final State isLoggingOut;
   public final State logoutError;

   /**
    * Stores all seventeen arguments unchanged, with no null checks.
    */
   public SettingsScreenLambda(
      Function0 onOpenAbout,
      SettingsViewModel viewModel,
      State settingsState,
      State accountState,
      State ntripState,
      State unitState,
      State appInfoState,
      MutableState showLogoutDialog,
      MutableState showUnitDialog,
      MutableState showNtripDialog,
      MutableState ntripHostText,
      MutableState ntripPortText,
      MutableState ntripMountText,
      MutableState ntripUserText,
      MutableState ntripPasswordText,
      State isLoggingOut,
      State logoutError
   ) {
      this.onOpenAbout = onOpenAbout;
      this.viewModel = viewModel;
      this.settingsState = settingsState;
      this.accountState = accountState;
      this.ntripState = ntripState;
      this.unitState = unitState;
      this.appInfoState = appInfoState;
      this.showLogoutDialog = showLogoutDialog;
      this.showUnitDialog = showUnitDialog;
      this.showNtripDialog = showNtripDialog;
      this.ntripHostText = ntripHostText;
      this.ntripPortText = ntripPortText;
      this.ntripMountText = ntripMountText;
      this.ntripUserText = ntripUserText;
      this.ntripPasswordText = ntripPasswordText;
      this.isLoggingOut = isLoggingOut;
      this.logoutError = logoutError;
   }

   /**
    * The scope arrives as Object because Function1 is used raw; passing anything other than a
    * LazyListScope throws ClassCastException at the cast. The seventeen captured values go first,
    * in field order, and the scope goes last. Most of these values share the raw State or
    * MutableState type, so swapping two of them would still compile. Any change to settingsItems'
    * parameter order must therefore be matched here by hand.
    */
   @Override
   public final Object invoke(Object scope) {
      return SettingsScreenKt.settingsItems(
         this.onOpenAbout,
         this.viewModel,
         this.settingsState,
         this.accountState,
         this.ntripState,
         this.unitState,
         this.appInfoState,
         this.showLogoutDialog,
         this.showUnitDialog,
         this.showNtripDialog,
         this.ntripHostText,
         this.ntripPortText,
         this.ntripMountText,
         this.ntripUserText,
         this.ntripPasswordText,
         this.isLoggingOut,
         this.logoutError,
         (LazyListScope)scope
      );
   }
}
