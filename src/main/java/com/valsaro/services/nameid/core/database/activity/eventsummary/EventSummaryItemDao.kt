/*
 * Room access to the eventsummaryitems table: reads by number, by date or of all rows as a
 * blocking list, a suspend call or a Flow, plus array inserts and deletes. updateForSim swaps in a
 * SIM's items atomically, and findMatching narrows a date lookup by number and recommended action.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
interface EventSummaryItemDao {
    @Query("SELECT * FROM  eventsummaryitems WHERE e164Number = :e164Number")
    fun getByE164Number(e164Number: String): List<EventSummaryItem>

    @Query("SELECT * FROM  eventsummaryitems")
    fun getAll(): List<EventSummaryItem>

    @Query("SELECT * FROM  eventsummaryitems")
    suspend fun fetchAll(): List<EventSummaryItem>

    @Query("SELECT * FROM  eventsummaryitems")
    fun observeAll(): Flow<List<EventSummaryItem>>

    @Insert
    suspend fun insertItems(items: Array<EventSummaryItem>)

    @Delete
    suspend fun deleteItems(item: Array<EventSummaryItem>)

    @Query("SELECT * FROM eventsummaryitems WHERE date = :date")
    fun findByDate(date: Date): EventSummaryItem?

    @Query("DELETE FROM eventsummaryitems WHERE sim != :simAuthState")
    suspend fun clearForSim(simAuthState: SIMAuthState)

    @Transaction
    suspend fun updateForSim(items: List<EventSummaryItem>, simAuthState: SIMAuthState) {
        // Clearing before inserting, inside one transaction, means readers never see old and new
        // SIM rows mixed, and a failed insert rolls the delete back too.
        clearForSim(simAuthState)
        insertItems(items.toTypedArray())
    }

    @Transaction
    fun findMatching(recentEvent: RecentActivityDisplayable): EventSummaryItem? {
        var matching: EventSummaryItem? = null
        findByDate(recentEvent.date)?.let {
            // Compares disposition itself with recommendedAction, whereas ActivityDao compares
            // disposition.value with type.
            if (recentEvent.e164Number.equals(it.e164Number) && recentEvent.disposition == it.recommendedAction) return it
        }

        return matching
    }
}
