/*
 * Declares a suspending key-value settings store: typed reads in a fallback form or an OrNull
 * form, typed writes, and remove, clear, hasKey, keys and size. Every method takes a Kotlin
 * Continuation and returns Object. A call therefore either returns its result directly or returns
 * the COROUTINE_SUSPENDED marker and resumes the continuation later. FlowSettings extends this
 * interface and supplies the reads from flows.
 */
package com.russhwolf.settings.coroutines;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@com.russhwolf.settings.ExperimentalSettingsApi
public interface SuspendSettings {

    /**
     * Static constant holding Companion.INSTANCE; Companion declares no other members.
     */
    @NotNull
    public static final Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }

    @Nullable
    Object clear(@NotNull Continuation<? super Unit> continuation);

    /**
     * Reads come in pairs: the first form takes a fallback of the same type after the key, and the
     * OrNull form takes only the key.
     */
    @Nullable
    Object getBoolean(@NotNull String str, boolean z, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object getBooleanOrNull(@NotNull String str, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object getDouble(@NotNull String str, double d, @NotNull Continuation<? super Double> continuation);

    @Nullable
    Object getDoubleOrNull(@NotNull String str, @NotNull Continuation<? super Double> continuation);

    @Nullable
    Object getFloat(@NotNull String str, float f, @NotNull Continuation<? super Float> continuation);

    @Nullable
    Object getFloatOrNull(@NotNull String str, @NotNull Continuation<? super Float> continuation);

    @Nullable
    Object getInt(@NotNull String str, int i, @NotNull Continuation<? super Integer> continuation);

    @Nullable
    Object getIntOrNull(@NotNull String str, @NotNull Continuation<? super Integer> continuation);

    @Nullable
    Object getLong(@NotNull String str, long j, @NotNull Continuation<? super Long> continuation);

    @Nullable
    Object getLongOrNull(@NotNull String str, @NotNull Continuation<? super Long> continuation);

    /**
     * The fallback here is a second String and is marked NotNull, like the key.
     */
    @Nullable
    Object getString(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super String> continuation);

    @Nullable
    Object getStringOrNull(@NotNull String str, @NotNull Continuation<? super String> continuation);

    @Nullable
    Object hasKey(@NotNull String str, @NotNull Continuation<? super Boolean> continuation);

    /**
     * The result type comes from the continuation's parameter: a Set of String keys here, and an
     * Integer for size.
     */
    @Nullable
    Object keys(@NotNull Continuation<? super Set<String>> continuation);

    /**
     * Writes complete with Unit through the continuation, as the Continuation<? super Unit>
     * parameter sets.
     */
    @Nullable
    Object putBoolean(@NotNull String str, boolean z, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object putDouble(@NotNull String str, double d, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object putFloat(@NotNull String str, float f, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object putInt(@NotNull String str, int i, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object putLong(@NotNull String str, long j, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object putString(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object remove(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object size(@NotNull Continuation<? super Integer> continuation);
}
