package com.pririlin.survey.model

/**
 * Horizontal directions only; the upward distance is kept apart.
 */
enum class ObstacleDirection {
    FRONT,
    BACK,
    LEFT,
    RIGHT
}
