package scaling

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the measure screen's overlays: the UI scale, the top insets and the action stack's buttons. */
data class ActionStackLayout(
    val scale: Float = 1f,
    val statusBarTop: Dp = 8.dp,
    val topInset: Dp = 8.dp,
    val spacing: Dp = 10.dp,
    val buttonSize: Dp = 64.dp,
    val iconSize: Dp = 30.dp,
    val rightButtonSize: Dp = 48.dp,
    val rightIconSize: Dp = 22.dp,
) {
    companion object {
        val DEFAULT = ActionStackLayout()
        fun default() = DEFAULT
    }
}

/** Draws content with every dp and sp multiplied by scale. */
@Composable
fun WithUiScale(scale: Float, content: @Composable () -> Unit) {
    val density = LocalDensity.current
    CompositionLocalProvider(LocalDensity provides Density(density.density * scale, density.fontScale), content = content)
}
