/*
 * Outcome of adding a feature: the added Feature, or the BlockReason that rejected it.
 */
package com.pririlin.survey.domain.usecase

import app.survey.Feature

sealed class FeatureAddResult {
    data class Added(val feature: Feature) : FeatureAddResult()
    data class Rejected(val reason: BlockReason) : FeatureAddResult()
}
