/*
 * Inserts, reads and deletes measurement feature rows; setClosed and clearClosed change only the
 * isClosed column, so the other columns keep their stored values.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.MeasurementFeature

@Dao
interface MeasurementFeatureDao {
    @Insert
    suspend fun insert(feature: MeasurementFeature): Long

    @Query("SELECT * FROM measurement_features WHERE projectId = :projectId ORDER BY id")
    suspend fun getByProjectId(projectId: Long): List<MeasurementFeature>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM measurement_features WHERE id = :id")
    suspend fun getById(id: Long): MeasurementFeature?

    @Query("DELETE FROM measurement_features WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Setting the flag again leaves it at 1, and an id with no row updates nothing and raises no
     * error.
     */
    @Query("UPDATE measurement_features SET isClosed = 1 WHERE id = :id")
    suspend fun setClosed(id: Long)

    @Query("UPDATE measurement_features SET isClosed = 0 WHERE id = :id")
    suspend fun clearClosed(id: Long)
}
