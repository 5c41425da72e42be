/*
 * Holds two reusable composable lambdas in static fields, so each is built once when the class
 * initializes instead of on every call. lambda2 renders SurveyTheme with lambda1 as its content,
 * and lambda1 renders SurveyNavHost. The getters return the same shared instances to every caller.
 */
package com.pririlin.survey;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons {

    @NotNull
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    /**
     * Built with the same key that ComposableSingletonsLambda1 passes to traceEventStart; false
     * marks the lambda as untracked.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -573037623,
            false,
            ComposableSingletonsLambda1.INSTANCE);

    @NotNull
    public static Function2<Composer, Integer, Unit> lambda2 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            1033116982,
            false,
            ComposableSingletonsLambda2.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda1() {
        return lambda1;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda2() {
        return lambda2;
    }
}
