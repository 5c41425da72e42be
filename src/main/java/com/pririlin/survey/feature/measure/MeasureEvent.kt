/*
 * Because the class is sealed, a when over MeasureEvent covers its three cases without else; the
 * data classes make events with equal payloads compare equal.
 */
package com.pririlin.survey.feature.measure

/**
 * One-shot events from MeasureViewModel to the screen: ProgressEvent after a point is added
 * (pointCount holds the feature's point count), StatusEvent with a message to show, ElapsedEvent
 * after saving (draftId holds the id of the draft opened next).
 */
sealed class MeasureEvent {
    data class ProgressEvent(val pointCount: Int) : MeasureEvent()
    data class StatusEvent(val message: String) : MeasureEvent()
    data class ElapsedEvent(val draftId: Long) : MeasureEvent()
}
