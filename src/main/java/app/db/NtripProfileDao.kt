/*
 * Saves and deletes NTRIP caster profiles; observeAll emits the full list sorted by name, then id,
 * and emits again after each change to the table.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.NtripProfile
import kotlinx.coroutines.flow.Flow

@Dao
interface NtripProfileDao {
    @Insert
    suspend fun insert(profile: NtripProfile): Long

    @Query("SELECT * FROM ntrip_profiles ORDER BY name, id")
    fun observeAll(): Flow<List<NtripProfile>>

    @Query("DELETE FROM ntrip_profiles WHERE id = :id")
    suspend fun deleteById(id: Long)
}
