// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.v5.manager.aircraft.perception.listener

import dji.v5.manager.aircraft.perception.data.ObstacleData

fun interface ObstacleDataListener {
    fun onUpdate(data: ObstacleData)
}
