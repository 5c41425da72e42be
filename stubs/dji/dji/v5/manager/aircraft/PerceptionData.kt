// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.v5.manager.aircraft.perception.data

/** Distances in millimetres; the horizontal ring starts at the nose and runs clockwise. */
class ObstacleData(
    val horizontalObstacleDistance: List<Int>,
    val horizontalAngleInterval: Int,
    val upwardObstacleDistance: Int,
)
