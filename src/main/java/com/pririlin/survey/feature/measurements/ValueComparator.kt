package com.pririlin.survey.feature.measurements

import app.survey.Feature
import java.util.Comparator
import kotlin.comparisons.compareValues

private class ValueComparator<T> : Comparator<Feature> {
    /**
     * Ascending by createdAt; compareValues puts null keys before any non-null key.
     */
    override fun compare(a: Feature, b: Feature) = compareValues(a.createdAt, b.createdAt)
}
