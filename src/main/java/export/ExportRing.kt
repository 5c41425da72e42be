package export

/**
 * One polygon ring destined for an exporter feature.
 *
 * @property name display name of the feature.
 * @property ring closed ring of `longitude to latitude` vertices.
 */
data class ExportRing(
    val name: String,
    val ring: List<Pair<Double, Double>>,
)
