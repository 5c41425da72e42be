/*
 * Gathers the map module's string resource IDs as static constants copied from the generated R
 * class, plus a nested holder of five integer literals.
 */
package com.pririlin.survey.core.map;

import com.pririlin.survey.R;

/**
 * Resource identifiers of the map module.
 */
public final class MapResources {
    public static final int MAP_STATUS_OFFLINE_LOCAL = R.string.MAP_STATUS_OFFLINE_LOCAL;
    public static final int MAP_STATUS_OFFLINE_NO_MAP = R.string.MAP_STATUS_OFFLINE_NO_MAP;
    public static final int MAP_STATUS_ERROR = R.string.MAP_STATUS_ERROR;
    public static final int MAP_ZOOM_IN = R.string.MAP_ZOOM_IN;
    public static final int MAP_ZOOM_OUT = R.string.MAP_ZOOM_OUT;

    /**
     * These fields are static but not final, and they are set from literals rather than read from
     * R.
     */
    public static final class Ids {
        public static int resourceIdOne = 2131493517;
        public static int resourceIdTwo = 2131493518;
        public static int resourceIdThree = 2131506319;
        public static int resourceIdFour = 2131506320;
        public static int resourceIdFive = 2131506321;
    }
}
