/*
 * Lists the conditions that stop a survey point from being marked.
 */
package com.pririlin.survey.domain.usecase

/**
 * Why a point cannot be marked now.
 */
enum class BlockReason {
    SURVEY_MODE_INACTIVE,
    NOT_NADIR,
    NO_POSITION,
    FEATURE_CLOSED,
    SELF_INTERSECTS_EXISTING_GEOMETRY
}
