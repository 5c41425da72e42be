package export

/**
 * Point geometry destined for one exporter feature.
 *
 * @property name display name of the feature.
 * @property point `longitude to latitude` coordinate.
 */
data class ExportPoint(
    val name: String,
    val point: Pair<Double, Double>,
)
