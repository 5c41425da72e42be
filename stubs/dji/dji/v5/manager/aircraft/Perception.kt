// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.v5.manager.aircraft.perception

import dji.v5.manager.aircraft.perception.listener.ObstacleDataListener
import java.util.concurrent.CopyOnWriteArrayList

class PerceptionManager private constructor() {
    internal val listeners = CopyOnWriteArrayList<ObstacleDataListener>()

    fun addObstacleDataListener(listener: ObstacleDataListener) {
        listeners += listener
    }

    companion object {
        private val instance = PerceptionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
