/*
 * Maps the NTRIP connection state and the RTK fix to a readiness label. The result is Ready only
 * for FIX while Connected, and NotReady for every other combination.
 */
package model

import app.survey.ConnectionState
import app.survey.DisplayFormat
import com.pririlin.survey.model.RtkFixStatus

/** RTK readiness: a FIX counts as ready once it comes with corrections from a connected NTRIP caster. */
object DisplayFormatter {
    fun rtkReadiness(ntrip: ConnectionState, fix: RtkFixStatus): DisplayFormat =
        if (fix == RtkFixStatus.FIX && ntrip == ConnectionState.Connected) DisplayFormat.Ready else DisplayFormat.NotReady
}
