/*
 * Declares one private string constant, TAG, and no other members or methods.
 */
package com.pririlin.survey.drone.dji;

import org.jetbrains.annotations.NotNull;

public final class RtkCapabilityProbeLogTag {
    @NotNull
    private static final String TAG = "RtkCapabilityProbe";
}
