/*
 * Defines the app's dark palette, font families and Material theme. AppColors keeps each colour
 * once as a property. Its functions return those same values, some under a second name, and the
 * top-level Measure values reuse the accent, warning and error colours, so changing a property
 * changes every alias. SurveyTheme feeds part of the palette into a Material 3 dark scheme around
 * the content.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's colours; screens read them as properties or, in their older form, as calls. */
object AppColors {
    val background = Color(0xFF0F1418)
    val headerTop = Color(0xFF1C262E)
    val surface = Color(0xFF1A2228)
    val outline = Color(0xFF3A464F)
    val textPrimary = Color(0xFFF2F5F7)
    val textSecondary = Color(0xFFA9B4BC)
    val accent = Color(0xFF2EA8FF)
    val onAccent = Color(0xFF04121D)
    val icon = Color(0xFFD5DDE2)
    val muted = Color(0xFF7B8891)
    val success = Color(0xFF3CCB6A)
    val warning = Color(0xFFFFB020)
    val caution = Color(0xFFFF7A1A)
    val error = Color(0xFFFF4D4F)
    val info = Color(0xFF5AB4FF)
    val pointFeature = Color(0xFFFFD23F)
    val distanceFeature = Color(0xFF2EA8FF)
    val areaFeature = Color(0xFF3CCB6A)
    val guidanceLine = Color(0xFFFF7A1A)
    val statusInfo = Color(0xCC1F6FB2)
    val statusWarning = Color(0xCCB26B00)
    val onControl = Color.White
    val controlSurface = Color(0xCC10161A)
    val controlOutline = Color(0x66FFFFFF)

    fun background() = background
    fun headerTop() = headerTop
    fun surface() = surface
    fun outline() = outline
    /**
     * divider() and dividerColor() both return outline, and textColor() returns textPrimary, so
     * there is no separate divider or text colour to change.
     */
    fun divider() = outline
    fun dividerColor() = outline
    fun textPrimary() = textPrimary
    fun textColor() = textPrimary
    fun textSecondary() = textSecondary
    fun accent() = accent
    fun onAccent() = onAccent
    fun iconTint() = icon
    fun muted() = muted
    fun success() = success
    fun warning() = warning
    fun caution() = caution
    fun error() = error
}

/** The app's font families: the system sans-serif for text, monospace for readouts. */
object AppFonts {
    /**
     * labelFamily, body(), heading() and fontFamily() all return the platform sans-serif; only
     * mono() differs.
     */
    val labelFamily = FontFamily.SansSerif
    fun body() = FontFamily.SansSerif
    fun heading() = FontFamily.SansSerif
    fun fontFamily() = FontFamily.SansSerif
    fun mono() = FontFamily.Monospace
}

/**
 * A second name for the monospace family, as is MonoFontFamily below.
 */
object MeasureFonts {
    val mono = FontFamily.Monospace
}

val MonoFontFamily = FontFamily.Monospace
val MeasureAccent = AppColors.accent
val MeasureCaution = AppColors.warning
val MeasureDanger = AppColors.error

@Composable
fun SurveyTheme(content: @Composable () -> Unit) {
    // darkColorScheme fills every colour role not given here with Material's own dark defaults, so
    // roles such as secondary or tertiary do not come from AppColors.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = AppColors.accent,
            onPrimary = AppColors.onAccent,
            background = AppColors.background,
            onBackground = AppColors.textPrimary,
            surface = AppColors.surface,
            onSurface = AppColors.textPrimary,
            onSurfaceVariant = AppColors.textSecondary,
            outline = AppColors.outline,
            error = AppColors.error,
        ),
        content = content,
    )
}
