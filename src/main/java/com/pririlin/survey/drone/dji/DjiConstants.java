package com.pririlin.survey.drone.dji;

/**
 * Fields are package-private: DjiDroneRepository reads them.
 */
public final class DjiConstants {
    static final boolean EXPERIMENTAL_ENABLE_LDM_EXEMPTION = false;

    /** Max attempts for network RTK start. */
    static final int NETWORK_RTK_START_MAX_ATTEMPTS = 3;

    /**
     * 1_500 ms is 1.5 s between network RTK start attempts.
     */
    static final long NETWORK_RTK_START_RETRY_DELAY_MILLIS = 1_500L;

    /** Poll interval for record button sampling. */
    static final long RECORD_BUTTON_POLL_INTERVAL_MILLIS = 40L;

    /** Poll interval for flight telemetry sampling. */
    static final long FLIGHT_TELEMETRY_POLL_INTERVAL_MILLIS = 500L;

    /** Poll interval for RTK diagnostics sampling. */
    static final long RTK_DIAGNOSTICS_POLL_INTERVAL_MILLIS = 2_000L;
}
