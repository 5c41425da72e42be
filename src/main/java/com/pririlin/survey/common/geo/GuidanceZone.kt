package com.pririlin.survey.common.geo

/**
 * How near the target is: beyond the approach radius, inside it, or on target.
 */
enum class GuidanceZone { FAR, APPROACH, ON_TARGET }
