/*
 * Collects the string names for a license cache store and its entries, a product tag, and two
 * millisecond durations.
 */
package com.pririlin.survey.data.repository;

import org.jetbrains.annotations.NotNull;

public final class LicenseCacheKeys {
    @NotNull
    public static final String CACHE_NAME = "pririlin_survey_license_cache";
    @NotNull
    public static final String STATE_KEY = "state";
    @NotNull
    public static final String PLAN_KEY = "plan";
    @NotNull
    public static final String EXPIRES_AT_KEY = "expires_at";
    @NotNull
    public static final String DEVICE_LIMIT_KEY = "device_limit";
    @NotNull
    public static final String REGISTERED_DEVICE_COUNT_KEY = "registered_device_count";
    @NotNull
    public static final String CHECKED_AT_KEY = "checked_at";
    @NotNull
    public static final String CHECKED_AT_ELAPSED_KEY = "checked_at_elapsed";
    @NotNull
    public static final String PRODUCT_SURVEY = "survey";
    /**
     * 1000L makes the whole product a long: 1000 × 60 × 60 × 24 = 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLIS = 1000L * 60 * 60 * 24;
    /**
     * Derived from ONE_DAY_MILLIS so the two stay consistent: 86,400,000 × 14 = 1,209,600,000 ms.
     */
    public static final long FOURTEEN_DAYS_MILLIS = ONE_DAY_MILLIS * 14;
    @NotNull
    public static final String DEVICE_LIMIT_REACHED_KEY = "device_limit_reached";
}
