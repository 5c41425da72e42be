/*
 * Saves export records and lists one project's records oldest first, with id ordering any records
 * that share a createdAt value.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.Boundary

@Dao
interface ExportRecordDao {
    @Insert
    suspend fun insert(record: Boundary): Long

    @Query("SELECT * FROM export_records WHERE projectId = :projectId ORDER BY createdAt, id")
    suspend fun getRecordsByProject(projectId: Long): List<Boundary>
}
