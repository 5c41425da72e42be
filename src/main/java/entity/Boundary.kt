/*
 * Room table export_records keeps one row per written export file. projectId ties each row to a
 * projects row, and deleting that project deletes its rows through the cascade. type must hold an
 * ExportFormat constant name.
 */
package entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/** Room row of an export record (one written file); type is the ExportFormat name. */
@Entity(
    tableName = "export_records",
    foreignKeys = [ForeignKey(SurveyPoint::class, ["id"], ["projectId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("projectId")],
)
data class Boundary(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val projectId: Long,
    val type: String,
    val uri: String,
    val createdAt: Long,
)
