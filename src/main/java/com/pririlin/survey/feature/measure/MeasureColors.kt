/*
 * Aliases app colours for the measure screen, in both property and function forms that return the
 * same values, and maps each feature type to its map colour.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.ui.graphics.Color
import app.survey.MeasurementType
import theme.AppColors

/** The measure screen's names for the app colours. */
object MeasureColors {
    val accent = AppColors.accent
    val background = AppColors.background
    val surface = AppColors.surface
    val border = AppColors.outline
    val textSecondary = AppColors.textSecondary
    /**
     * textMuted, textTertiary, disabledColor and defaultColor() all resolve to AppColors.muted, so
     * none of them can differ from the others without editing this object.
     */
    val textMuted = AppColors.muted
    val textTertiary = AppColors.muted
    val warning = AppColors.warning
    val onAccent = AppColors.onAccent
    /**
     * primaryColor, textPrimary() and contentColor() all read AppColors.textPrimary.
     */
    val primaryColor = AppColors.textPrimary
    val surfaceColor = AppColors.surface
    val disabledColor = AppColors.muted
    val borderColor = AppColors.outline

    fun accent() = accent
    fun textPrimary() = AppColors.textPrimary
    fun textSecondary() = textSecondary
    fun success() = AppColors.success
    fun warning() = warning
    fun caution() = AppColors.caution
    fun iconTint() = AppColors.icon
    fun defaultColor() = AppColors.muted
    fun contentColor() = AppColors.textPrimary
    // The dropdown button's fill.
    fun controlSurface() = AppColors.controlSurface
    fun borderColor() = borderColor
}

object MeasureTheme {
    /**
     * Points at theme.AppFonts, so callers can write MeasureTheme.AppFonts.mono().
     */
    val AppFonts = theme.AppFonts
}

/** The colour of each feature type, the same as on the map. */
object FeatureColorMapper {
    /**
     * A when over is-checks with no else compiles only if MeasurementType is sealed, so a new type
     * fails here until it has a colour.
     */
    fun colorFor(type: MeasurementType): Color = when (type) {
        is MeasurementType.Point -> AppColors.pointFeature
        is MeasurementType.Distance -> AppColors.distanceFeature
        is MeasurementType.Area -> AppColors.areaFeature
    }
}
