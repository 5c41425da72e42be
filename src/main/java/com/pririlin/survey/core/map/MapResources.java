package com.pririlin.survey.core.map;

/**
 * Resource identifiers of the map module.
 */
public final class MapResources {
    /**
     * Static but not final, so any reassignment is seen by every later reader.
     */
    public static final class Ids {
        public static int resourceIdOne = 2131493517;
        public static int resourceIdTwo = 2131493518;
        public static int resourceIdThree = 2131506319;
        public static int resourceIdFour = 2131506320;
        public static int resourceIdFive = 2131506321;
    }
}
