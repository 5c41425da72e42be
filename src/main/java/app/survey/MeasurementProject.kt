package app.survey

data class MeasurementProject(
    val id: Long = 0,
    val name: String,
    val createdAtEpochMillis: Long,
    val rtkMetadata: RtkMetadata,
    val features: List<Feature> = emptyList(),
    val exportHistory: List<ExportRecord> = emptyList(),
    val activeFeatureId: Long?,
    val isSaved: Boolean = false
) {
    /**
     * Recomputed on every access, so each read filters the whole list again.
     */
    val unhiddenFeatures: List<Feature> get() = features.filterNot { it.isHidden }

    // The active feature counts only while it is not a point, not hidden and has no issues.
    fun findActiveFeature(): Feature? = features.firstOrNull { it.id == activeFeatureId }
        ?.takeUnless { it.type is MeasurementType.Point || it.isHidden || it.issues.isNotEmpty() }

    // Next index for a new feature of the given type.
    fun countFeaturesOfType(type: MeasurementType): Int = features.count {
        // Matches on subtype only and ignores the index inside the given type. With two distances
        // already present this returns 3, and an empty list gives 1.
        when (type) {
            is MeasurementType.Point -> it.type is MeasurementType.Point
            is MeasurementType.Distance -> it.type is MeasurementType.Distance
            is MeasurementType.Area -> it.type is MeasurementType.Area
        }
    } + 1
}
