/*
 * Draws a right-aligned column of measurement controls: a feature dropdown, an optional readout of
 * the current length or area, a filled add-point button, and outlined finish, undo and save
 * buttons. The stack keeps no state of its own. Every enabled flag and click callback comes from
 * the caller, and the buttons only pass clicks back. measurementActionStack rebuilds the same call
 * from a packed colour and nullable arguments, then runs it in a given Composer through
 * composeAgain.
 */
package com.pririlin.survey.feature.measure

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pririlin.survey.common.geo.UnitFormatter
import locals.LocalUnitFormatter
import app.survey.Feature
import style.ActionStackStyle
import theme.AppFonts
import com.pririlin.survey.feature.measure.MeasureColors
import effects.glassBackground
import com.pririlin.survey.R as Res

/**
 * The caller owns every decision here. Each enabled flag both greys its button and turns off its
 * clickable, so a disabled action never reaches its callback.
 */
@Composable
fun MeasurementActionStack(
    features: List<Feature>,
    selectedMode: MeasureTarget,
    buttonColor: Color,
    addEnabled: Boolean,
    finishEnabled: Boolean,
    undoEnabled: Boolean,
    saveEnabled: Boolean,
    onAddPoint: () -> Unit,
    onSelectPoint: () -> Unit,
    onSelectFeature: (Long) -> Unit,
    onNewDistance: () -> Unit,
    onNewArea: () -> Unit,
    onDeleteFeature: (Long) -> Unit,
    onFinish: () -> Unit,
    onUndo: () -> Unit,
    onSave: () -> Unit,
    measurement: MeasureFeature? = null,
    modifier: Modifier = Modifier,
    style: ActionStackStyle = ActionStackStyle.DEFAULT,
) {
    // Alignment.End keeps each row's circular button flush right, so labels of different widths
    // grow leftward instead of shifting the buttons.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(style.spacing),
        horizontalAlignment = Alignment.End,
    ) {
        // The dropdown gets only the selection and feature-management callbacks. Adding,
        // finishing, undoing and saving are handled by the buttons below it.
        MeasurementDropdown(
            features = features,
            selectedMode = selectedMode,
            onSelectPoint = onSelectPoint,
            onSelectFeature = onSelectFeature,
            onNewDistance = onNewDistance,
            onNewArea = onNewArea,
            onDeleteFeature = onDeleteFeature,
        )
        // The readout is composed only when measurement is non-null. With null, nothing takes its
        // place and the buttons below move up.
        measurement?.let { feature ->
            val formatter: UnitFormatter = LocalUnitFormatter.current
            // The when is used as a value and has no else branch, so Length and Area must cover
            // every MeasureFeature. The text is the feature name, a colon, then the value from
            // formatLength(meters) or formatArea(squareMeters).
            Text(
                text = "${feature.featureName}: ${
                    when (feature) {
                        is MeasureFeature.Length -> formatter.formatLength(feature.meters)
                        is MeasureFeature.Area -> formatter.formatArea(feature.squareMeters)
                    }
                }",
                modifier = Modifier.glassBackground(8.dp).padding(horizontal = 12.dp, vertical = 6.dp),
                color = MeasureColors.primaryColor,
                fontFamily = AppFonts.labelFamily,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // Only the add-point button is filled with the caller's buttonColor. The other three share
        // the surface colour with a border.
        AddPointButton(onAddPoint, addEnabled, buttonColor, style)
        // The arguments go in the order icon, content description, callback, enabled flag, visible
        // label and style. The spoken description and the visible label are separate string
        // resources.
        RightStackButton(
            Icons.Default.Check,
            stringResource(Res.string.measure_finish),
            onFinish,
            finishEnabled,
            stringResource(Res.string.measure_finish_label),
            style,
        )
        RightStackButton(
            Icons.AutoMirrored.Filled.Undo,
            stringResource(Res.string.measure_undo),
            onUndo,
            undoEnabled,
            stringResource(Res.string.measure_undo_label),
            style,
        )
        RightStackButton(
            Icons.Default.Save,
            stringResource(Res.string.measure_save),
            onSave,
            saveEnabled,
            stringResource(Res.string.measure_save_label),
            style,
        )
    }
}

@Composable
fun AddPointButton(
    onClick: () -> Unit,
    enabled: Boolean,
    buttonColor: Color,
    style: ActionStackStyle,
) {
    // When disabled, the button drops its accent fill for the plain surface colour, and the icon
    // below also switches to the disabled tint.
    val background = if (enabled) buttonColor else MeasureColors.surfaceColor
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The label is placed first in the Row, so it sits to the left of the button.
        ButtonLabel(stringResource(Res.string.measure_add_point_label))
        // Clipping comes before background and clickable, so both the fill and the click
        // indication are drawn inside the circle.
        Box(
            modifier = Modifier
                .size(style.buttonSize)
                .clip(CircleShape)
                .background(background)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Default.Add,
                stringResource(Res.string.measure_add_point),
                modifier = Modifier.size(style.iconSize),
                tint = if (enabled) MeasureColors.onAccent else MeasureColors.disabledColor,
            )
        }
    }
}

@Composable
fun ButtonLabel(text: String) {
    // Glass background comes before padding, so the padding sits inside the glass panel around the
    // text.
    Text(
        text = text,
        modifier = Modifier.glassBackground(6.dp).padding(horizontal = 8.dp, vertical = 3.dp),
        color = MeasureColors.primaryColor,
        fontSize = 11.sp,
    )
}

@Composable
fun RightStackButton(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    enabled: Boolean,
    label: String,
    style: ActionStackStyle,
) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        ButtonLabel(label)
        // This is the outlined variant: a fixed surface fill with a 1dp border. It is sized by
        // rightButtonSize rather than buttonSize, so it can differ from the add-point button.
        Box(
            modifier = Modifier
                .size(style.rightButtonSize)
                .clip(CircleShape)
                .background(MeasureColors.surfaceColor)
                .border(1.dp, MeasureColors.borderColor, CircleShape)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // Here only the icon tint shows the disabled state. The background and border look the
            // same either way.
            Icon(
                icon,
                contentDescription,
                modifier = Modifier.size(style.rightIconSize),
                tint = if (enabled) MeasureColors.primaryColor else MeasureColors.disabledColor,
            )
        }
    }
}

/**
 * The restart entry MeasureScreenLambda calls: composes MeasurementActionStack again in [composer]
 * with the captured arguments (the colour as its packed value, null for a defaulted argument).
 */
@Suppress("UNUSED_PARAMETER")
fun measurementActionStack(
    features: List<Feature>, selectedMode: MeasureTarget, buttonColor: Long,
    addEnabled: Boolean, finishEnabled: Boolean, undoEnabled: Boolean, saveEnabled: Boolean,
    onAddPoint: () -> Unit, onSelectPoint: () -> Unit, onSelectFeature: (Long) -> Unit, onNewDistance: () -> Unit,
    onNewArea: () -> Unit, onDeleteFeature: (Long) -> Unit, onFinish: () -> Unit, onUndo: () -> Unit, onSave: () -> Unit,
    measurement: MeasureFeature?, modifier: Modifier?, style: ActionStackStyle?,
    changed: Int, changed1: Int, default: Int, composer: Composer, force: Int,
): Any = composeAgain(composer) {
    // Color(buttonColor.toULong()) reads the Long as Color's packed value. A null modifier or
    // style becomes the same default MeasurementActionStack declares, so both paths give the same
    // stack.
    MeasurementActionStack(
        features, selectedMode, Color(buttonColor.toULong()), addEnabled, finishEnabled, undoEnabled, saveEnabled,
        onAddPoint, onSelectPoint, onSelectFeature, onNewDistance, onNewArea, onDeleteFeature, onFinish, onUndo, onSave,
        measurement, modifier ?: Modifier, style ?: ActionStackStyle.DEFAULT,
    )
}

/** Runs [content] in [composer] as a restart lambda does, forced; Java callers get Unit back. */
internal fun composeAgain(composer: Composer, content: @Composable () -> Unit): Any {
    // The content lambda is called directly with the composer and 1 as its int argument, and any
    // result of that call is discarded.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 1)
    // Unit is returned whatever content did, so callers typed against Any always receive a value.
    return Unit
}
