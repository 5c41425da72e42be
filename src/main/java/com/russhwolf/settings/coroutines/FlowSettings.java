/*
 * Extends SuspendSettings with one observable flow per value type, each in a form that takes a
 * fallback and in an OrNull form. Every suspending getter from SuspendSettings gets a default body
 * here: it calls a static await helper that returns the first value of the matching flow. Writes,
 * remove, clear, keys, size and hasKey stay abstract, so an implementation supplies the flows and
 * those operations, and inherits the reads.
 */
package com.russhwolf.settings.coroutines;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@com.russhwolf.settings.ExperimentalSettingsApi
public interface FlowSettings extends SuspendSettings {

    /**
     * Static constant holding FlowSettingsCompanion.INSTANCE; the companion class declares nothing
     * else.
     */
    @NotNull
    public static final FlowSettingsCompanion flowCompanion = FlowSettingsCompanion.INSTANCE;

    final class FlowSettingsCompanion {
        public static final FlowSettingsCompanion INSTANCE = new FlowSettingsCompanion();
    }

    /**
     * Each getter pair takes the same key; the fallback form receives the value that getBoolean
     * forwards unchanged, and getBooleanOrNull reads the OrNull form.
     */
    @NotNull
    kotlinx.coroutines.flow.Flow<Boolean> getBooleanFlow(@NotNull String str, boolean z);

    @NotNull
    kotlinx.coroutines.flow.Flow<Boolean> getBooleanOrNullFlow(@NotNull String str);

    @NotNull
    kotlinx.coroutines.flow.Flow<Double> getDoubleFlow(@NotNull String str, double d);

    @NotNull
    kotlinx.coroutines.flow.Flow<Double> getDoubleOrNullFlow(@NotNull String str);

    @NotNull
    kotlinx.coroutines.flow.Flow<Float> getFloatFlow(@NotNull String str, float f);

    @NotNull
    kotlinx.coroutines.flow.Flow<Float> getFloatOrNullFlow(@NotNull String str);

    @NotNull
    kotlinx.coroutines.flow.Flow<Integer> getIntFlow(@NotNull String str, int i);

    @NotNull
    kotlinx.coroutines.flow.Flow<Integer> getIntOrNullFlow(@NotNull String str);

    @NotNull
    kotlinx.coroutines.flow.Flow<Long> getLongFlow(@NotNull String str, long j);

    @NotNull
    kotlinx.coroutines.flow.Flow<Long> getLongOrNullFlow(@NotNull String str);

    /**
     * Both arguments are marked NotNull, so the String fallback itself must not be null.
     */
    @NotNull
    kotlinx.coroutines.flow.Flow<String> getStringFlow(@NotNull String str, @NotNull String str2);

    @NotNull
    kotlinx.coroutines.flow.Flow<String> getStringOrNullFlow(@NotNull String str);

    // The helpers below suspend until the matching flow delivers a value.
    static Object awaitString(FlowSettings flowSettings, String str, String str2, Continuation<? super String> continuation) {
        // first stops collecting once one element arrives; if the flow completes without emitting,
        // first throws NoSuchElementException, which surfaces from the matching get call.
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getStringFlow(str, str2), continuation);
    }

    /**
     * The helpers are static, so each default method passes this explicitly; helpers that take a
     * fallback forward it unchanged to the flow getter.
     */
    static Object awaitLongOrNull(FlowSettings flowSettings, String str, Continuation<? super Long> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getLongOrNullFlow(str), continuation);
    }

    static Object awaitFloat(FlowSettings flowSettings, String str, float f, Continuation<? super Float> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getFloatFlow(str, f), continuation);
    }

    static Object awaitStringOrNull(FlowSettings flowSettings, String str, Continuation<? super String> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getStringOrNullFlow(str), continuation);
    }

    static Object awaitFloatOrNull(FlowSettings flowSettings, String str, Continuation<? super Float> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getFloatOrNullFlow(str), continuation);
    }

    static Object awaitLong(FlowSettings flowSettings, String str, long j, Continuation<? super Long> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getLongFlow(str, j), continuation);
    }

    static Object awaitInt(FlowSettings flowSettings, String str, int i, Continuation<? super Integer> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getIntFlow(str, i), continuation);
    }

    static Object awaitIntOrNull(FlowSettings flowSettings, String str, Continuation<? super Integer> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getIntOrNullFlow(str), continuation);
    }

    static Object awaitBoolean(FlowSettings flowSettings, String str, boolean z, Continuation<? super Boolean> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getBooleanFlow(str, z), continuation);
    }

    static Object awaitDoubleOrNull(FlowSettings flowSettings, String str, Continuation<? super Double> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getDoubleOrNullFlow(str), continuation);
    }

    static Object awaitDouble(FlowSettings flowSettings, String str, double d, Continuation<? super Double> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getDoubleFlow(str, d), continuation);
    }

    static Object awaitBooleanOrNull(FlowSettings flowSettings, String str, Continuation<? super Boolean> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(flowSettings.getBooleanOrNullFlow(str), continuation);
    }

    /**
     * Writes and the other non-read operations are redeclared without bodies, so every
     * implementation must supply them; only the reads have defaults here.
     */
    @Override
    @Nullable
    Object putFloat(@NotNull String str, float f, @NotNull Continuation<? super Unit> continuation);

    /**
     * Example: getLongOrNull("x", c) calls awaitLongOrNull(this, "x", c), which returns
     * first(getLongOrNullFlow("x"), c); the Object result is either the value or the
     * COROUTINE_SUSPENDED marker, with c resumed later.
     */
    @Override
    @Nullable
    default Object getLongOrNull(@NotNull String str, @NotNull Continuation<? super Long> continuation) {
        return awaitLongOrNull(this, str, continuation);
    }

    @Override
    @Nullable
    Object keys(@NotNull Continuation<? super Set<String>> continuation);

    /**
     * Example: getDouble("h", 0.5, c) becomes first(getDoubleFlow("h", 0.5), c), so the fallback
     * 0.5 reaches the flow implementation untouched.
     */
    @Override
    @Nullable
    default Object getDouble(@NotNull String str, double d, @NotNull Continuation<? super Double> continuation) {
        return awaitDouble(this, str, d, continuation);
    }

    @Override
    @Nullable
    Object clear(@NotNull Continuation<? super Unit> continuation);

    /**
     * Uses the same path as the other reads, except that the fallback is a NotNull String.
     */
    @Override
    @Nullable
    default Object getString(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super String> continuation) {
        return awaitString(this, str, str2, continuation);
    }

    @Override
    @Nullable
    default Object getDoubleOrNull(@NotNull String str, @NotNull Continuation<? super Double> continuation) {
        return awaitDoubleOrNull(this, str, continuation);
    }

    @Override
    @Nullable
    default Object getBoolean(@NotNull String str, boolean z, @NotNull Continuation<? super Boolean> continuation) {
        return awaitBoolean(this, str, z, continuation);
    }

    @Override
    @Nullable
    Object putDouble(@NotNull String str, double d, @NotNull Continuation<? super Unit> continuation);

    @Override
    @Nullable
    default Object getLong(@NotNull String str, long j, @NotNull Continuation<? super Long> continuation) {
        return awaitLong(this, str, j, continuation);
    }

    @Override
    @Nullable
    Object remove(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    @Override
    @Nullable
    default Object getFloat(@NotNull String str, float f, @NotNull Continuation<? super Float> continuation) {
        return awaitFloat(this, str, f, continuation);
    }

    @Override
    @Nullable
    default Object getFloatOrNull(@NotNull String str, @NotNull Continuation<? super Float> continuation) {
        return awaitFloatOrNull(this, str, continuation);
    }

    @Override
    @Nullable
    Object hasKey(@NotNull String str, @NotNull Continuation<? super Boolean> continuation);

    @Override
    @Nullable
    Object putInt(@NotNull String str, int i, @NotNull Continuation<? super Unit> continuation);

    @Override
    @Nullable
    default Object getIntOrNull(@NotNull String str, @NotNull Continuation<? super Integer> continuation) {
        return awaitIntOrNull(this, str, continuation);
    }

    @Override
    @Nullable
    Object putLong(@NotNull String str, long j, @NotNull Continuation<? super Unit> continuation);

    /**
     * Example: getInt("n", 5, c) becomes first(getIntFlow("n", 5), c), so the fallback 5 goes to
     * the flow implementation.
     */
    @Override
    @Nullable
    default Object getInt(@NotNull String str, int i, @NotNull Continuation<? super Integer> continuation) {
        return awaitInt(this, str, i, continuation);
    }

    @Override
    @Nullable
    Object putString(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super Unit> continuation);

    @Override
    @Nullable
    Object putBoolean(@NotNull String str, boolean z, @NotNull Continuation<? super Unit> continuation);

    @Override
    @Nullable
    default Object getBooleanOrNull(@NotNull String str, @NotNull Continuation<? super Boolean> continuation) {
        return awaitBooleanOrNull(this, str, continuation);
    }

    @Override
    @Nullable
    Object size(@NotNull Continuation<? super Integer> continuation);

    @Override
    @Nullable
    default Object getStringOrNull(@NotNull String str, @NotNull Continuation<? super String> continuation) {
        return awaitStringOrNull(this, str, continuation);
    }
}
