/*
 * Room access to the activityitems table: blocking reads, suspend writes, and LiveData or Flow
 * streams that re-emit when the table changes. Deletes target controlNumber, date or SIM state,
 * and the two raw queries take ActivityItemQueryFilter lists. findMatching narrows a date lookup
 * by number and disposition inside one transaction.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import io.reactivex.Single
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
interface ActivityDao {
    @Query("SELECT * FROM activityitems")
    fun getAll(): List<ActivityItem>

    /**
     * REPLACE overwrites rows whose key conflicts, so re-inserting a known item updates it rather
     * than failing.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertAll(list: List<ActivityItem>)

    @Query("SELECT * FROM activityitems")
    fun observeAll(): LiveData<List<ActivityItem>>

    @Query("SELECT * FROM activityitems WHERE e164Number = :e164Number ORDER BY date DESC")
    fun getByE164Number(e164Number: String): List<ActivityItem>

    @Query("DELETE FROM activityitems")
    suspend fun deleteAll()

    @RawQuery(observedEntities =  [ActivityItem::class])
    fun getFiltered(filters: List<ActivityItemQueryFilter<Any>>): List<ActivityItem>

    /**
     * observedEntities makes the Flow re-run the query whenever activityitems changes.
     */
    @RawQuery(observedEntities =  [ActivityItem::class])
    fun observeFiltered(filters: List<ActivityItemQueryFilter<Any>>?): Flow<List<ActivityItem>>

    @Query("DELETE FROM  activityitems WHERE controlNumber in (:controlNumbers)")
    suspend fun deleteControlNumbers(controlNumbers: List<Int>)

    /**
     * With no conflict strategy Room's default abort applies, so a key clash throws here, unlike
     * insertAll.
     */
    @Insert
    suspend fun insert(item: ActivityItem)

    /**
     * The bound is inclusive: a row dated exactly at retentionLimit is also removed.
     */
    @Query("DELETE FROM activityitems WHERE date <= :retentionLimit")
    suspend fun deleteOlderThan(retentionLimit: Date)

    @Query("DELETE FROM activityitems WHERE controlNumber = :controlNumber")
    suspend fun deleteByControlNumber(controlNumber: Int)

    @Query("DELETE FROM activityitems WHERE controlNumber in (:controlNumbers) AND :deleteAfter IS NOT NULL")
    suspend fun deleteByControlNumbers(controlNumbers: List<Int>, deleteAfter: Boolean)

    /**
     * disposition is compared with the type column, the same column that
     * ActivityItemQueryField.Disposition names.
     */
    @Query("SELECT * FROM activityitems WHERE type = :disposition and date <= :date")
    fun getByDispositionBefore(disposition: Int, date: Date): List<ActivityItem>

    @Query("SELECT * FROM activityitems WHERE date = :date")
    fun findByDate(date: Date): ActivityItem?

    @Query("SELECT controlNumber FROM activityitems")
    fun getControlNumbers(): List<Int>?

    @Transaction
    fun findMatching(recentEvent: RecentActivityDisplayable): ActivityItem? {
        var matching: ActivityItem? = null
        // Only the single row that findByDate returns for that date is checked; a number or
        // disposition mismatch yields null.
        findByDate(recentEvent.date)?.let {
            if (recentEvent.e164Number.equals(it.e164Number) && recentEvent.disposition.value == it.type) return it
        }

        return matching
    }

    /**
     * Removes every row tagged with a SIM state other than simAuthState, keeping only the current
     * SIM's activity.
     */
    @Query("DELETE FROM activityitems WHERE sim != :simAuthState")
    suspend fun updateForSim(simAuthState: SIMAuthState)

    @androidx.room.Query("DELETE FROM activityitems WHERE controlNumber in (:controlNumbers) AND :deleteAfter IS NOT NULL")
    fun rxDeleteByControlNumbers(controlNumbers: List<Int>, deleteAfter: Boolean): Single<Unit>
}
