/*
 * Unregistered tells whether a replug is needed; Connected carries a drone name that may be null
 * and whether an RTK module is present.
 */
package app.survey

/**
 * Connection state of the drone. Sealed, so a when expression over these states must cover all four.
 */
sealed class DronePose {
    data object Idle : DronePose()
    data object Syncing : DronePose()
    data class Unregistered(val replugRequired: Boolean) : DronePose()
    data class Connected(val droneName: String?, val hasRtkModule: Boolean) : DronePose()
}
