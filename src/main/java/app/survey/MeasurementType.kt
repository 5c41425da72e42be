/*
 * Tags a measurement as a point, distance or area, each carrying its own index.
 */
package app.survey

sealed class MeasurementType {
    data class Point(val index: Int) : MeasurementType()
    data class Distance(val index: Int) : MeasurementType()
    data class Area(val index: Int) : MeasurementType()

    /**
     * For example, Area(3) yields "Area 3".
     */
    fun describe(): String = when (this) {
        is Point -> "Point $index"
        is Distance -> "Distance $index"
        is Area -> "Area $index"
    }
}
