/*
 * Immutable pair of a device limit and a registered device count, with value equality, a readable
 * string form and copy helpers that return new instances instead of changing this one. Because the
 * fields are public and final, the fields, the getters and the component accessors all return the
 * same values.
 */
package com.pririlin.survey.feature.auth;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class DeviceLimitInfo {
    /**
     * Constant zero that the Compose runtime reads together with the StabilityInferred annotation.
     */
    public static final int $stable = 0;
    public final int deviceLimit;
    public final int registeredDeviceCount;

    public DeviceLimitInfo(int deviceLimit, int registeredDeviceCount) {
        this.deviceLimit = deviceLimit;
        this.registeredDeviceCount = registeredDeviceCount;
    }

    public final int getDeviceLimit() {
        return this.deviceLimit;
    }

    public final int getRegisteredDeviceCount() {
        return this.registeredDeviceCount;
    }

    public final int component1() {
        return this.deviceLimit;
    }

    public final int component2() {
        return this.registeredDeviceCount;
    }

    // Each set bit in mask keeps the current value instead of the given one.
    public static DeviceLimitInfo copy$default(DeviceLimitInfo info, int deviceLimit, int registeredDeviceCount, int mask, Object unused) {
        // Example: mask 2 keeps the passed deviceLimit but takes registeredDeviceCount from info,
        // while mask 3 returns a copy equal to info; the last parameter is never read.
        if ((mask & 1) != 0) {
            deviceLimit = info.deviceLimit;
        }

        if ((mask & 2) != 0) {
            registeredDeviceCount = info.registeredDeviceCount;
        }

        return info.copy(deviceLimit, registeredDeviceCount);
    }

    @NotNull
    public final DeviceLimitInfo copy(int deviceLimit, int registeredDeviceCount) {
        return new DeviceLimitInfo(deviceLimit, registeredDeviceCount);
    }

    @Override
    @NotNull
    public String toString() {
        return "DeviceLimitInfo(deviceLimit=" + this.deviceLimit + ", registeredDeviceCount=" + this.registeredDeviceCount + ")";
    }

    @Override
    public int hashCode() {
        // Computes 31 * deviceLimit + registeredDeviceCount, so (5, 2) gives 157 while (2, 5)
        // gives 67, and equal instances always hash alike.
        int result = Integer.hashCode(this.deviceLimit);
        return result * 31 + Integer.hashCode(this.registeredDeviceCount);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Equal only to another DeviceLimitInfo whose two counts both match; null fails the
        // instanceof check, so it returns false.
        if (this == other) {
            return true;
        } else if (!(other instanceof DeviceLimitInfo)) {
            return false;
        } else {
            DeviceLimitInfo that = (DeviceLimitInfo) other;
            if (this.deviceLimit != that.deviceLimit) {
                return false;
            } else {
                return this.registeredDeviceCount == that.registeredDeviceCount;
            }
        }
    }
}
