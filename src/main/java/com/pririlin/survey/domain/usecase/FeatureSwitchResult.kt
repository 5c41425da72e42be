/*
 * Outcome of switching features; both cases are singletons carrying no data.
 */
package com.pririlin.survey.domain.usecase

sealed class FeatureSwitchResult {
    data object Switched : FeatureSwitchResult()
    data object FeatureIsClosed : FeatureSwitchResult()
}
