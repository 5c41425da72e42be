package com.pririlin.survey.feature.measure

/**
 * One-shot events from MeasureViewModel to the screen: ProgressEvent after a point is added
 * (percent holds the feature's point count), StatusEvent with a message to show, ElapsedEvent
 * after saving (elapsedMillis holds the id of the draft opened next).
 */
sealed class MeasureEvent {
    data class ProgressEvent(val percent: Int) : MeasureEvent()
    data class StatusEvent(val message: String) : MeasureEvent()
    data class ElapsedEvent(val elapsedMillis: Long) : MeasureEvent()
}
