/*
 * Result of adding a point: the added point with its new count, or a blocking reason.
 */
package com.pririlin.survey.domain.usecase

import app.survey.MeasurementPoint

sealed class AddPointResult {
    data class Added(
        val point: MeasurementPoint,
        val newPointCount: Int
    ) : AddPointResult()

    data class Rejected(
        val reason: BlockReason
    ) : AddPointResult()
}
