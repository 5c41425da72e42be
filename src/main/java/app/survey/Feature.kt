/*
 * A project's measured feature and its points in list order, with properties derived from those
 * points and the feature type.
 */
package app.survey

data class Feature(
    val id: Long,
    val projectId: Long,
    val type: MeasurementType,
    val points: List<MeasurementPoint>,
    val isClosed: Boolean,
    val createdAt: Long
) {
    /**
     * A point needs one position, a distance line two and an area three.
     */
    val hasEnoughPoints: Boolean
        get() = points.size >= when (type) {
            is MeasurementType.Point -> 1
            is MeasurementType.Distance -> 2
            is MeasurementType.Area -> 3
        }

    /**
     * The name comes from the type alone, so two features of one type share a name.
     */
    val name: String get() = type.describe()

    // A closed feature is finished, so it is no longer offered for marking or checked again on save.
    val isHidden: Boolean get() = isClosed

    // A point without coordinates keeps the feature from being continued.
    val issues: List<String>
        get() = if (points.any { it.position.latitude.isNaN() || it.position.longitude.isNaN() }) {
            // Only NaN counts as missing, so 0.0 passes; three points without coordinates still
            // produce one message.
            listOf("${type.describe()} is missing coordinates.")
        } else {
            emptyList()
        }
}
