package com.pririlin.survey

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * MainActivity's content: the theme around the navigation host. ComposableSingletons' lambda2 is
 * SurveyTheme { lambda1 } and lambda1 is SurveyNavHost().
 */
@Composable
fun PririlinAppRoot() {
    ComposableSingletons.lambda2.invoke(currentComposer, 0)
}
