package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Room row of a project (despite the name): its name, RTK metadata, active feature and state. */
@Entity(tableName = "projects")
data class SurveyPoint(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val createdAt: Long,
    val updatedAt: Long,
    val rtkReceiver: String,
    val rtkAntenna: String?,
    val rtkDatum: String,
    val activeFeatureId: Long?,
    val lastExportContentHash: String?,
    val isSaved: Boolean,
    val isArchived: Boolean = false,
)
