/*
 * Holds the shared composable lambda for the banner's close icon. lambda1 wraps
 * DismissibleInfoBannerCloseIcon.INSTANCE through composableLambdaInstance, with tracking off and
 * the same key that Content uses for tracing, and is built once when the class loads. getLambda1
 * returns whatever lambda1 holds at that moment.
 */
package com.pririlin.survey.feature.measure;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class DismissibleInfoBannerComposables {

    @NotNull
    public static final DismissibleInfoBannerComposables INSTANCE = new DismissibleInfoBannerComposables();

    @NotNull
    public static Function2<Composer, Integer, Unit> lambda1 =
            (Function2<Composer, Integer, Unit>) (Function2)
                    ComposableLambdaKt.composableLambdaInstance(
                            756173042,
                            false,
                            DismissibleInfoBannerCloseIcon.INSTANCE
                    );

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda1() {
        return lambda1;
    }
}
