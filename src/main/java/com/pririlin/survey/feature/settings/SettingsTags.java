/*
 * Holds one constant, TAG, a string named after SettingsViewModel.
 */
package com.pririlin.survey.feature.settings;

import org.jetbrains.annotations.NotNull;

public final class SettingsTags {
   @NotNull
   public static final String TAG = "SettingsViewModel";
}
