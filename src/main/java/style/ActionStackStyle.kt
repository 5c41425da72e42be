/*
 * Holds the overlay dimensions and their default sizes. DEFAULT is one shared instance, and
 * default() returns that same object rather than building a new one.
 */
package style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the measure screen's overlays: the UI scale, the top insets and the action stack's buttons. */
data class ActionStackStyle(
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
        val DEFAULT = ActionStackStyle()
        fun default() = DEFAULT
    }
}
