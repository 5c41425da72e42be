/*
 * Renders the lazy-list row at index i as a FeatureMeasurementRow for that item.
 */
package com.pririlin.survey.feature.measurements

import app.survey.Feature
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class FeatureRowItems(private val items: List<Any?>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The cast throws ClassCastException if the item is not a Feature.
        val feature = items[i] as Feature
        FeatureMeasurementRow(feature)
    }
}
