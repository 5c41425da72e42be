/*
 * Closure object that captures every argument of MeasurementActionStackKt.measurementActionStack,
 * so the call can be repeated later. The captured values are the item list, the UI state, the
 * project id, four permission flags, the click callbacks, the feature, modifier and style, and
 * three int flag words. invoke supplies the two values that change per call, a Composer and an
 * Integer, and forwards everything else exactly as it was captured.
 */
package com.pririlin.survey.feature.measure;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import style.ActionStackStyle;

public final class MeasureScreenLambda implements Function2 {
    /**
     * Raw List; this code does not check its element type and passes the list straight through.
     */
    public final List items;
    public final MeasureTarget uiState;
    public final long projectId;
    public final boolean canMarkPoint;
    public final boolean canUndo;
    public final boolean canSave;
    public final boolean canFinish;
    public final Function0 onAddPoint;
    public final Function0 onNadir;
    public final Function1 onFeatureSelected;
    public final Function0 onUndo;
    public final Function0 onSave;
    public final Function1 onSwitchFeature;
    public final Function0 onFinish;
    public final Function0 onGoToPoint;
    public final Function0 onDismiss;

    public final MeasureFeature measureFeature;
    public final Modifier modifier;
    public final ActionStackStyle style;
    /**
     * changed, changedSecond and defaultFlags are fixed at construction and reused on every
     * invoke, unlike the Integer passed to invoke, which is supplied fresh each time.
     */
    public final int changed;
    public final int changedSecond;
    public final int defaultFlags;

    /**
     * Stores references only and copies nothing, so changes made to the list after construction
     * are seen by later invoke calls.
     */
    public MeasureScreenLambda(List items, MeasureTarget uiState, long projectId, boolean canMarkPoint, boolean canUndo, boolean canSave, boolean canFinish, Function0 onAddPoint, Function0 onNadir, Function1 onFeatureSelected, Function0 onUndo, Function0 onSave, Function1 onSwitchFeature, Function0 onFinish, Function0 onGoToPoint, Function0 onDismiss, MeasureFeature measureFeature, Modifier modifier, ActionStackStyle style, int changed, int changedSecond, int defaultFlags) {
        this.items = items;
        this.uiState = uiState;
        this.projectId = projectId;
        this.canMarkPoint = canMarkPoint;
        this.canUndo = canUndo;
        this.canSave = canSave;
        this.canFinish = canFinish;
        this.onAddPoint = onAddPoint;
        this.onNadir = onNadir;
        this.onFeatureSelected = onFeatureSelected;
        this.onUndo = onUndo;
        this.onSave = onSave;
        this.onSwitchFeature = onSwitchFeature;
        this.onFinish = onFinish;
        this.onGoToPoint = onGoToPoint;
        this.onDismiss = onDismiss;

        this.measureFeature = measureFeature;
        this.modifier = modifier;
        this.style = style;
        this.changed = changed;
        this.changedSecond = changedSecond;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        return MeasurementActionStackKt.measurementActionStack(
                items,
                uiState,
                projectId,
                canMarkPoint,
                canUndo,
                canSave,
                canFinish,
                onAddPoint,
                onNadir,
                onFeatureSelected,
                onUndo,
                onSave,
                onSwitchFeature,
                onFinish,
                onGoToPoint,
                onDismiss,
                measureFeature,
                modifier,
                style,
                this.changed,
                this.changedSecond,
                this.defaultFlags,
                (Composer) composerObj,
                (Integer) changedObj
        );
    }
}
