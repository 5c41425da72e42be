/*
 * Turns each Unit emission from a flow into one MeasureViewModel.onAddPoint call, so every signal
 * adds a point.
 */
package com.pririlin.survey.feature.measure

import kotlinx.coroutines.flow.FlowCollector

internal class ReloadCollector(
    private val viewModel: MeasureViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onSignal(value)
    }

    suspend fun onSignal(
        unused: Unit,
    ) {
        viewModel.onAddPoint()
    }
}
