/*
 * Supplies the body behind ComposableSingletons.lambda2: when Compose invokes it, it renders
 * SurveyTheme with lambda1 as the themed content. The skip check and the tracing follow the same
 * pattern as ComposableSingletonsLambda1.
 */
package com.pririlin.survey;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.ThemeKt;

public final class ComposableSingletonsLambda2 implements Function2 {
    public static final ComposableSingletonsLambda2 INSTANCE = new ComposableSingletonsLambda2();

    @Override
    public Object invoke(Object p1, Object p2) {
        content(((Composer) p1), ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(Composer composer, int i) {
        // For example, i = 2 gives 2 & 3 = 2, so a skipping composer jumps to the group end; i = 0
        // falls through and renders.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1033116982, i, -1, "com.pririlin.survey.ComposableSingletons$MainActivityKt.lambda-2.<anonymous> (MainActivity.kt:21)");
        }
        // Reads lambda1 through the singleton, so the theme always wraps the same shared
        // navigation lambda.
        ThemeKt.SurveyTheme(ComposableSingletons.INSTANCE.getLambda1(), composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
