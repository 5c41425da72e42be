/*
 * Adapts a FieldDetailViewModel into a callback that invokes onConfirmExportAgain.
 */
package com.pririlin.survey.feature.measurements

private class ConfirmExportAgainRef(private val receiver: FieldDetailViewModel) : () -> Unit {
    override fun invoke() { receiver.onConfirmExportAgain() }
}
