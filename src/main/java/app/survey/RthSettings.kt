/*
 * Pairs a go-home height in whole meters with the signal-lost behavior; either may be null.
 */
package app.survey

import com.pririlin.survey.model.RcSignalLostBehavior

data class RthSettings(
    val goHomeHeightMeters: Int?,
    val rcSignalLostBehavior: RcSignalLostBehavior?
)
