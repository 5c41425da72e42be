package com.russhwolf.settings.coroutines;

import kotlinx.coroutines.L_2;
import kotlinx.coroutines.g0_2;

import org.jetbrains.annotations.NotNull;

public final class b_2 {
    /**
     * Initialized once when the class loads, so a() always returns this same instance.
     */
    @NotNull
    public static final L_2 a = g0_2.c();

    @NotNull
    public static final L_2 a() {
        return a;
    }
}
