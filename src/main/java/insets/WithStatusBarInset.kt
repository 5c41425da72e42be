/*
 * Reads the status bar's top inset in the current composition and passes it to content as a Dp.
 * Each caller then decides where to apply that padding.
 */
package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Hands the status bar's height to content, which pads its top by it.
 */
@Composable
fun WithStatusBarInset(content: @Composable (topInset: Dp) -> Unit) {
    content(WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
}
