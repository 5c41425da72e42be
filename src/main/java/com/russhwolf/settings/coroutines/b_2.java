/*
 * Holds the kotlinx IO dispatcher in static field a, read once at class load and returned
 * unchanged by a().
 */
package com.russhwolf.settings.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class b_2 {
    @NotNull
    public static final CoroutineDispatcher a = Dispatchers.getIO();

    @NotNull
    public static final CoroutineDispatcher a() {
        return a;
    }
}
