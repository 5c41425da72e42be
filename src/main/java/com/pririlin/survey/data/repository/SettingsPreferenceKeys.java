package com.pririlin.survey.data.repository;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Names and value types of settings kept in the preferences DataStore. Each name string identifies
 * values already saved on the device. Renaming a key orphans what was stored under the old name,
 * so keep each key's value type as it is.
 */
public final class SettingsPreferenceKeys {
    /**
     * Shared instance for callers that use the getters. The getters return the static keys, so
     * every instance yields identical keys.
     */
    @NotNull
    public static final SettingsPreferenceKeys INSTANCE = new SettingsPreferenceKeys();

    /** Preference key for marker size in dp. */
    @NotNull
    public static final Preferences.Key<Integer> MARKER_SIZE_DP_KEY = PreferencesKeys.intKey("marker_size_dp");
    /** Preference key for marker opacity as percentage. */
    @NotNull
    public static final Preferences.Key<Integer> MARKER_OPACITY_PERCENT_KEY = PreferencesKeys.intKey("marker_opacity_percent");
    /** Preference key for mini map size in dp. */
    @NotNull
    public static final Preferences.Key<Integer> MINI_MAP_SIZE_DP_KEY = PreferencesKeys.intKey("mini_map_size_dp");
    /** Preference key for default export formats. */
    @NotNull
    public static final Preferences.Key<Set<String>> DEFAULT_EXPORT_FORMATS_KEY = PreferencesKeys.stringSetKey("default_export_formats");
    /** Preference key for NTRIP caster host. */
    @NotNull
    public static final Preferences.Key<String> NTRIP_HOST_KEY = PreferencesKeys.stringKey("ntrip_host");
    /** Preference key for NTRIP caster port. */
    @NotNull
    public static final Preferences.Key<Integer> NTRIP_PORT_KEY = PreferencesKeys.intKey("ntrip_port");
    /** Preference key for NTRIP mount point. */
    @NotNull
    public static final Preferences.Key<String> NTRIP_MOUNT_POINT_KEY = PreferencesKeys.stringKey("ntrip_mount_point");
    /** Preference key for NTRIP username. */
    @NotNull
    public static final Preferences.Key<String> NTRIP_USERNAME_KEY = PreferencesKeys.stringKey("ntrip_username");
    /** Preference key specifying whether the NTRIP reminder has been dismissed. */
    @NotNull
    public static final Preferences.Key<Boolean> NTRIP_REMINDER_DISMISSED_KEY = PreferencesKeys.booleanKey("ntrip_reminder_dismissed");
    /** Preference key for unit system. */
    @NotNull
    public static final Preferences.Key<String> UNIT_SYSTEM_KEY = PreferencesKeys.stringKey("unit_system");

    /** Returns the preference key for marker size in DP (density-independent pixels). */
    @NotNull
    public final Preferences.Key<Integer> getMarkerSizeDpKey() {
        return MARKER_SIZE_DP_KEY;
    }

    /** Returns the preference key for marker opacity as percentage. */
    @NotNull
    public final Preferences.Key<Integer> getMarkerOpacityPercentKey() {
        return MARKER_OPACITY_PERCENT_KEY;
    }

    /** Returns the preference key for mini map size in dp. */
    @NotNull
    public final Preferences.Key<Integer> getMiniMapSizeDpKey() {
        return MINI_MAP_SIZE_DP_KEY;
    }

    /** Returns the preference key for NTRIP caster host. */
    @NotNull
    public final Preferences.Key<String> getNtripHostKey() {
        return NTRIP_HOST_KEY;
    }

    /** Returns the preference key for the NTRIP caster port. */
    @NotNull
    public final Preferences.Key<Integer> getNtripPortKey() {
        return NTRIP_PORT_KEY;
    }

    /** Returns the preference key for the NTRIP caster mount point. */
    @NotNull
    public final Preferences.Key<String> getNtripMountPointKey() {
        return NTRIP_MOUNT_POINT_KEY;
    }

    /** Returns the preference key for the NTRIP caster username. */
    @NotNull
    public final Preferences.Key<String> getNtripUsernameKey() {
        // Only the username is keyed here. The NTRIP password key lives in SecureSettingsKeys
        // instead.
        return NTRIP_USERNAME_KEY;
    }

    /** Returns the preference key for whether the NTRIP reminder has been dismissed. */
    @NotNull
    public final Preferences.Key<Boolean> getNtripReminderDismissedKey() {
        // Before the first write, reading this key gives null rather than false, so callers must
        // pick the default.
        return NTRIP_REMINDER_DISMISSED_KEY;
    }

    /** Returns the preference key for the default export formats. */
    @NotNull
    public final Preferences.Key<Set<String>> getDefaultExportFormatsKey() {
        // Holds a set of strings, so a format added twice is stored once and no order is kept.
        return DEFAULT_EXPORT_FORMATS_KEY;
    }

    /** Returns the preference key for the unit system. */
    @NotNull
    public final Preferences.Key<String> getUnitSystemKey() {
        // Holds a plain string, so every reader must accept the exact spellings that writers
        // store.
        return UNIT_SYSTEM_KEY;
    }
}
