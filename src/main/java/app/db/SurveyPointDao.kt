/*
 * Stores surveyed points and reads them per feature in sequenceIndex order, with id breaking ties,
 * so points with equal indexes keep a fixed order.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.SurveyPoint2

@Dao
interface SurveyPointDao {
    @Insert
    suspend fun insert(point: SurveyPoint2): Long

    @Query("SELECT * FROM survey_points WHERE id = :id")
    suspend fun getById(id: Long): SurveyPoint2?

    @Query("SELECT * FROM survey_points WHERE featureId IN (:featureIds) ORDER BY sequenceIndex, id")
    suspend fun getByFeatureIds(featureIds: List<Long>): List<SurveyPoint2>

    @Query("SELECT * FROM survey_points WHERE featureId = :featureId ORDER BY sequenceIndex, id")
    suspend fun getByFeatureId(featureId: Long): List<SurveyPoint2>

    /**
     * Reverses that order and keeps one row, which is the point getByFeatureId would list last, or
     * null when the feature has no points.
     */
    @Query("SELECT * FROM survey_points WHERE featureId = :featureId ORDER BY sequenceIndex DESC, id DESC LIMIT 1")
    suspend fun getLastByFeatureId(featureId: Long): SurveyPoint2?

    @Query("DELETE FROM survey_points WHERE id = :id")
    suspend fun deleteById(id: Long)
}
