/*
 * Stores projects as SurveyPoint rows and offers both one-shot reads and Flow reads. Archiving
 * only sets isArchived, so the row remains: getById and observeById still return it, while
 * observeAll and getLatest leave it out.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import entity.SurveyPoint
import kotlinx.coroutines.flow.Flow

@Dao
interface ProjectDao {
    @Insert
    suspend fun insert(project: SurveyPoint): Long

    @Update
    suspend fun update(project: SurveyPoint)

    @Query("SELECT * FROM projects WHERE id = :id")
    suspend fun getById(id: Long): SurveyPoint?

    /** The newest draft that is neither saved nor archived. */
    @Query("SELECT * FROM projects WHERE isSaved = 0 AND isArchived = 0 ORDER BY updatedAt DESC, id DESC LIMIT 1")
    suspend fun getLatest(): SurveyPoint?

    @Query("UPDATE projects SET isArchived = 1 WHERE id = :id")
    suspend fun archiveById(id: Long)

    /**
     * Most recently updated first, with the larger id first on a tie; saved projects are included.
     */
    @Query("SELECT * FROM projects WHERE isArchived = 0 ORDER BY updatedAt DESC, id DESC")
    fun observeAll(): Flow<List<SurveyPoint>>

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM projects WHERE id = :id")
    fun observeById(id: Long): Flow<SurveyPoint?>
}
