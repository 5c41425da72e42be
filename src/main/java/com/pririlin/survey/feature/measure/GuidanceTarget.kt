package com.pririlin.survey.feature.measure

import app.survey.GeoPoint

/** Data class storing a target GeoPoint and an optional display label. */
data class GuidanceTarget(val coordinate: GeoPoint, val label: String?)
