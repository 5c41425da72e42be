/*
 * Maps each BlockReason to its string resource and resolves it with the given Context.
 */
package com.pririlin.survey.feature.measure

import android.content.Context
import com.pririlin.survey.R
import com.pririlin.survey.domain.usecase.BlockReason

/** The text shown for a reason that blocks marking. */
fun BlockReason.textFor(context: Context): String = context.getString(
    when (this) {
        // The when is the argument expression, so a new BlockReason constant fails compilation
        // until it has a string.
        BlockReason.SURVEY_MODE_INACTIVE -> R.string.block_survey_mode_inactive
        BlockReason.NOT_NADIR -> R.string.block_not_nadir
        BlockReason.NO_POSITION -> R.string.block_no_position
        BlockReason.FEATURE_CLOSED -> R.string.block_feature_closed
        BlockReason.SELF_INTERSECTS_EXISTING_GEOMETRY -> R.string.block_self_intersects
    },
)
