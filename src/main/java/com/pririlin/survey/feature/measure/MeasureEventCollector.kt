package com.pririlin.survey.feature.measure

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each event to one sink: progress text to confirmationState, status messages to
 * toastState, the next draft's id to onDraftOpened.
 */
internal class MeasureEventCollector(
    private val progressFormat: String,
    private val onDraftOpened: (Long) -> Unit,
    private val confirmationState: MutableState<String?>,
    private val toastState: MutableState<String?>,
) : FlowCollector<MeasureEvent> {
    override suspend fun emit(value: MeasureEvent) {
        val event = value
        when (event) {
            is MeasureEvent.ProgressEvent -> {
                // progressFormat needs one specifier that fits pointCount's type, or String.format
                // throws.
                val text = String.format(progressFormat, event.pointCount)
                confirmationState.value = text
            }

            is MeasureEvent.StatusEvent -> {
                toastState.value = event.message
            }

            is MeasureEvent.ElapsedEvent -> {
                onDraftOpened(event.draftId)
            }
        }
    }
}
