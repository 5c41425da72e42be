/*
 * Adapts a FieldDetailViewModel into a callback that invokes onDismissExportDestinationPicker.
 */
package com.pririlin.survey.feature.measurements

private class DismissExportDestinationPickerRef(private val receiver: FieldDetailViewModel) : () -> Unit {
    override fun invoke() { receiver.onDismissExportDestinationPicker() }
}
