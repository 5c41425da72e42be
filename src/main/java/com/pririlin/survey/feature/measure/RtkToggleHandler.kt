/*
 * Adapts MeasureViewModel.onToggleRtkModule to a (Boolean) -> Unit, so it can be passed as a plain
 * callback.
 */
package com.pririlin.survey.feature.measure

private class RtkToggleHandler(
    private val viewModel: MeasureViewModel,
) : (Boolean) -> Unit {
    fun onRtkToggled(enabled: Boolean) {
        viewModel.onToggleRtkModule(enabled)
    }

    override fun invoke(enabled: Boolean) {
        onRtkToggled(enabled)
    }
}
