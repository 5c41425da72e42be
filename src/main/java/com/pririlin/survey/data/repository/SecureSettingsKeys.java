/*
 * Names the secure settings file and the key under which the NTRIP password is stored in it.
 */
package com.pririlin.survey.data.repository;

import org.jetbrains.annotations.NotNull;

public final class SecureSettingsKeys {
    @NotNull
    public static final String FILE_NAME = "pririlin_survey_secure_settings";
    @NotNull
    public static final String NTRIP_PASSWORD_KEY = "ntrip_password";
}
