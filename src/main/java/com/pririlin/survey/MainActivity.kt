package com.pririlin.survey

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Activity hosting the Compose UI. Draws edge to edge and keeps the
 * screen on while it is shown.
 */
@dagger.hilt.android.AndroidEntryPoint
class MainActivity : HiltActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent so the first composed frame already draws under the system
        // bars.
        enableEdgeToEdge()
        // This flag belongs to this window, so the screen stays on only while this activity is
        // visible.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContent { PririlinAppRoot() }
    }
}

/**
 * MainActivity's content: the theme around the navigation host. ComposableSingletons' lambda2 is
 * SurveyTheme { lambda1 } and lambda1 is SurveyNavHost().
 */
@Composable
fun PririlinAppRoot() {
    ComposableSingletons.lambda2.invoke(currentComposer, 0)
}
