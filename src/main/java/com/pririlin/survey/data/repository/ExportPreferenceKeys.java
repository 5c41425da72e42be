/*
 * Defines the String DataStore key export_tree_uri for the export tree URI, with a static getter
 * that returns that same key object.
 */
package com.pririlin.survey.data.repository;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import org.jetbrains.annotations.NotNull;

public final class ExportPreferenceKeys {
    @NotNull
    public static final Preferences.Key<String> EXPORT_TREE_URI_KEY = PreferencesKeys.stringKey("export_tree_uri");

    @NotNull
    public static final Preferences.Key<String> getExportTreeUriKey() {
        return EXPORT_TREE_URI_KEY;
    }
}
