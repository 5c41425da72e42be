package effects

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppColors

/** The translucent rounded panel behind the measure screen's overlays. */
fun Modifier.glassBackground(corner: Dp): Modifier {
    val shape = RoundedCornerShape(corner)
    return clip(shape).background(AppColors.controlSurface).border(1.dp, AppColors.controlOutline, shape)
}
