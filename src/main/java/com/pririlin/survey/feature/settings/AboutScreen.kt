package com.pririlin.survey.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pririlin.survey.R
import insets.WithStatusBarInset
import theme.AppColors
import theme.AppFonts

/**
 * Brand, version and build lines and the about text, between the dividers of
 * AboutScreenComposables.
 */
@Composable
fun AboutScreen(versionName: String, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().background(AppColors.background())) {
        WithStatusBarInset { topInset ->
            IconButton(onClick = onBack, modifier = Modifier.padding(start = 8.dp, top = topInset)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), tint = AppColors.textPrimary())
            }
        }
        LazyColumn(Modifier.padding(horizontal = 28.dp)) {
            item { Text(stringResource(R.string.about_brand), color = AppColors.textPrimary(), fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading()) }
            item(content = AboutScreenComposables.dividerLambda1)
            item { Text("${stringResource(R.string.about_version_prefix)} $versionName", color = AppColors.textPrimary(), fontFamily = AppFonts.body()) }
            item { Text("${stringResource(R.string.about_build_prefix)} ${com.pririlin.survey.BuildConfig.versionCode}", color = AppColors.textSecondary(), fontFamily = AppFonts.body()) }
            item(content = AboutScreenComposables.dividerLambda2)
            item(content = AboutScreenComposables.textLambda)
            item(content = AboutScreenComposables.dividerLambda3)
        }
    }
}
