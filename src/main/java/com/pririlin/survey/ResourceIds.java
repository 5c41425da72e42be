/*
 * Holds three groups of integer resource identifiers as mutable static fields, with no lookup or
 * logic attached.
 */
package com.pririlin.survey;

public final class ResourceIds {

    public static final class IdGroupOne {
        public static int first = 2131361792;
        public static int second = 2131361793;
    }

    public static final class IdGroupTwo {
        public static int value = 2131493106;
    }

    public static final class IdGroupThree {
        public static int value = 2131558410;
    }
}
