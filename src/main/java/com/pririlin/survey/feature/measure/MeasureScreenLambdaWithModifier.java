/*
 * Closure object that captures the arguments of MeasurementDropdown.invokeMeasurementDropdown.
 * These are the item list, the UI state, the menu and feature callbacks, the modifier and two flag
 * words. It replays that call each time invoke runs with a new Composer and Integer.
 */
package com.pririlin.survey.feature.measure;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MeasureScreenLambdaWithModifier implements Function2 {
    public final List items;
    public final MeasureTarget uiState;
    public final Function0 onMenuDismiss;
    public final Function1 onFeatureSelected;
    public final Function0 onAddFeature;
    public final Function0 onFinish;
    public final Function1 onSwitchFeature;
    public final Modifier modifier;
    /**
     * changed and defaultFlags are fixed here and passed unchanged on every invoke.
     */
    public final int changed;
    public final int defaultFlags;

    /**
     * Keeps references to the list and the callbacks without copying them.
     */
    public MeasureScreenLambdaWithModifier(List items, MeasureTarget uiState, Function0 onMenuDismiss, Function1 onFeatureSelected, Function0 onAddFeature, Function0 onFinish, Function1 onSwitchFeature, Modifier modifier, int changed, int defaultFlags) {
        this.items = items;
        this.uiState = uiState;
        this.onMenuDismiss = onMenuDismiss;
        this.onFeatureSelected = onFeatureSelected;
        this.onAddFeature = onAddFeature;
        this.onFinish = onFinish;
        this.onSwitchFeature = onSwitchFeature;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        return MeasurementDropdown.invokeMeasurementDropdown(
                this.items,
                this.uiState,
                this.onMenuDismiss,
                this.onFeatureSelected,
                this.onAddFeature,
                this.onFinish,
                this.onSwitchFeature,
                this.modifier,
                this.changed,
                this.defaultFlags,
                (Composer) composerObj,
                (Integer) changedObj
        );
    }
}
