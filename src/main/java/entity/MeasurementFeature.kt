/*
 * Room table measurement_features keeps one row per feature. projectId ties each feature to a
 * projects row, and the feature is deleted along with it. The feature's survey_points rows in turn
 * cascade from its id.
 */
package entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/** Room row of a feature; its type is stored as a name ("Point", "Distance", "Area") and an index. */
@Entity(
    tableName = "measurement_features",
    foreignKeys = [ForeignKey(SurveyPoint::class, ["id"], ["projectId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("projectId")],
)
data class MeasurementFeature(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val projectId: Long,
    val typeName: String,
    val typeIndex: Int,
    val isClosed: Boolean,
    val createdAt: Long,
)
