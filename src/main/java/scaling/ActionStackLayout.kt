/*
 * Aliases the overlay style under the measure screen's name, and scales a subtree's UI by swapping
 * LocalDensity.
 */
package scaling

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/** The measure screen's name for the overlay sizes; MeasurementActionStack calls them ActionStackStyle. */
typealias ActionStackLayout = style.ActionStackStyle

/** Draws content with every dp and sp multiplied by scale. */
@Composable
fun WithUiScale(scale: Float, content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // fontScale is kept, and sp converts through density times fontScale, so text grows with scale
    // too. With density 2.0 and scale 1.5, a 64.dp button draws 192 px.
    CompositionLocalProvider(LocalDensity provides Density(density.density * scale, density.fontScale), content = content)
}
