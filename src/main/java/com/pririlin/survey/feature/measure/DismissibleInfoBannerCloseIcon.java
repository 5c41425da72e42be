/*
 * Composable body that draws the banner's close icon. It takes the filled Close vector from the
 * default icon set, looks up the close content description string through the composer, and passes
 * both with an empty Modifier to DismissibleInfoBannerKt.CloseIcon.
 * DismissibleInfoBannerComposables wraps the single shared INSTANCE as a composable lambda, and
 * invoke adapts the generic Function2 call to Content.
 */
package com.pririlin.survey.feature.measure;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.pririlin.survey.feature.measure.MeasureColors;

public final class DismissibleInfoBannerCloseIcon implements Function2 {

    public static final DismissibleInfoBannerCloseIcon INSTANCE =
            new DismissibleInfoBannerCloseIcon();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void Content(Composer composer, int changed) {
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed 2 while skipping only jumps to the group end, while
        // changed 0 always draws the icon again.
        if (((changed & 3) != 2) || !composer.getSkipping()) {
            // Trace start and end calls are paired, and both happen only while a trace is in
            // progress; the key matches the one that DismissibleInfoBannerComposables passes to
            // composableLambdaInstance.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        756173042,
                        changed,
                        -1,
                        "com.pririlin.survey.feature.measure.ComposableSingletons$DismissibleInfoBannerKt.lambda-1.<anonymous> (DismissibleInfoBanner.kt:40)"
                );
            }

            ImageVector closeIcon = CloseKt.getClose(Icons.INSTANCE.getDefault());

            String contentDescription =
                    StringResources_androidKt.stringResource(
                            com.pririlin.survey.R.string.closeContentDescription,
                            composer,
                            0
                    );

            Modifier.Companion modifier = Modifier.Companion;
            // The trailing 0 passes no changed flags to CloseIcon, so it does its own comparison
            // of the arguments.
            DismissibleInfoBannerKt.CloseIcon(closeIcon, contentDescription, modifier, composer, 0);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer and the second a Number, because the casts throw
        // on other types; the int value becomes the changed flags, and Unit is returned.
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
