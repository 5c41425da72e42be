/*
 * Supplies the body behind ComposableSingletons.lambda1: Compose invokes it with a Composer and
 * change flags, and it renders SurveyNavHost. It skips that call when the flags and the composer
 * allow, and it emits trace events only while tracing is active.
 */
package com.pririlin.survey;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.pririlin.survey.navigation.SurveyNavHostKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletonsLambda1 implements Function2 {
    public static final ComposableSingletonsLambda1 INSTANCE = new ComposableSingletonsLambda1();

    @Override
    public Object invoke(Object p1, Object p2) {
        // p2 must be numeric or this cast throws; the unboxed flags go to content.
        content(((Composer) p1), ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(Composer composer, int i) {
        // For example, i = 6 gives 6 & 3 = 2, so a skipping composer keeps the previous output; i
        // = 1 gives 1, so the body always runs.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-573037623, i, -1, "com.pririlin.survey.ComposableSingletons$MainActivityKt.lambda-1.<anonymous> (MainActivity.kt:22)");
        }
        SurveyNavHostKt.SurveyNavHost(null, composer, 0, 1);
        // Checked again so an end event is written only when tracing is still running.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
