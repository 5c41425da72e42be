/*
 * Holds no members, and its private constructor stops any instance from being created.
 */
package com.pririlin.survey.drone.dji;

public final class DjiHelper {
    private DjiHelper() {
    }
}
