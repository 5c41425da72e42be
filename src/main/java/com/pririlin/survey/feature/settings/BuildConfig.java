package com.pririlin.survey.feature.settings;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pririlin.survey.feature.settings";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
