/*
 * Shows the app name from string resources in the theme's accent colour and heading font, bold at
 * 14sp, so it follows the locale and the user's font size setting.
 */
package branding

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pririlin.survey.R
import theme.AppColors
import theme.AppFonts

/**
 * The app's name as the brand mark in screen headers.
 */
@Composable
fun BrandMark() {
    Text(stringResource(R.string.app_name), color = AppColors.accent(), fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading())
}
