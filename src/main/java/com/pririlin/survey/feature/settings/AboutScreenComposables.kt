/*
 * Provides item-content lambdas for a lazy list on the about screen: one shows the localized about
 * text, and three identical ones draw a padded divider in the theme's divider color. Each is a
 * stored value in an object, so it is created once and reused wherever it is passed.
 */
package com.pririlin.survey.feature.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pririlin.survey.R
import theme.AppColors

object AboutScreenComposables {

    /**
     * Resolves the string and color inside the lambda, since both are composable calls that are
     * valid only during composition.
     */
    val textLambda: @Composable LazyItemScope.() -> Unit =
        {
            val aboutText = stringResource(R.string.about_text)
            val color = AppColors.textColor()
            Text(
                text = aboutText,
                modifier = Modifier.padding(bottom = 28.dp),
                color = color,
                fontSize = 12.sp,
                lineHeight = 17.sp,
            )
        }

    /**
     * The 18 dp vertical padding puts equal space above and below the line.
     */
    val dividerLambda1: @Composable LazyItemScope.() -> Unit =
         {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 18.dp),
                color = AppColors.dividerColor(),
            )
        }
    val dividerLambda2: @Composable LazyItemScope.() -> Unit =
        {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 18.dp),
                color = AppColors.dividerColor(),
            )
        }
    /**
     * Same divider as the two above, kept as a separate value.
     */
    val dividerLambda3: @Composable LazyItemScope.() -> Unit =
        {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 18.dp),
                color = AppColors.dividerColor(),
            )
        }

}
