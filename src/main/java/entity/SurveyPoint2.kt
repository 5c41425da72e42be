/*
 * Room table survey_points keeps one measured position per row. Each row belongs to a
 * measurement_features row and is deleted with it. fix holds an RtkFixStatus constant name, and
 * MeasurementMappers converts the row to and from MeasurementPoint field by field.
 */
package entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/** Room row of a measured point of a feature. */
@Entity(
    tableName = "survey_points",
    foreignKeys = [ForeignKey(MeasurementFeature::class, ["id"], ["featureId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("featureId")],
)
data class SurveyPoint2(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val featureId: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double?,
    val accuracy: Double?,
    val timestampMillis: Long,
    val fix: String,
    val horizontalAccuracyM: Double,
    val verticalAccuracyM: Double,
    val droneHeading: Double,
    val gimbalPitch: Double,
    val sequenceIndex: Int,
    val rtkSource: String,
)
