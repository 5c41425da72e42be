package export

/**
 * Line geometry destined for one exporter feature.
 *
 * @property name display name of the feature.
 * @property line ordered `longitude to latitude` vertices.
 */
data class ExportLine(
    val name: String,
    val line: List<Pair<Double, Double>>,
)
