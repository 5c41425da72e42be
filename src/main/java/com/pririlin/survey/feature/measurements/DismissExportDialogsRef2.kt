/*
 * Adapts a FieldDetailViewModel into a callback that invokes onDismissExportDialogs.
 */
package com.pririlin.survey.feature.measurements

private class DismissExportDialogsRef2(private val receiver: FieldDetailViewModel) : () -> Unit {
    override fun invoke() { receiver.onDismissExportDialogs() }
}
