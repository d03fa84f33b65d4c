/*
 * Defines the data-access contract for activity records, covering queries, flagging, read state
 * and staged deletion. Writes are suspend functions, while reads come in three forms: one-shot
 * lists, Flow streams and paged results. Items are addressed by control number, by string id, or
 * by timestamp plus E.164 number. Deletion is split into marking, undoing and final removal steps,
 * with both coroutine and RxJava entry points.
 */
package com.valsaro.services.nameid.core.repository.activity

import androidx.annotation.Keep
import androidx.paging.PagingSource
import com.valsaro.services.nameid.core.database.activity.paging.PagedActivityData
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import io.reactivex.Single
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * Represents a data access interface for [ActivityItem]'s
 */
@Keep
interface ActivityDao {

    /**
     * Clearing call logs takes the SIM authorization state as input.
     */
    suspend fun clearCallLogs(simAuthState: SIMAuthState)

    @Suppress("unused")
    suspend fun insert(item: ActivityItem)

    suspend fun insert(items: List<ActivityItem>)

    /**
     * Returns a Flow that callers collect over time, unlike the one-shot getFilteredActivityItems
     * with the same nullable filter.
     */
    fun getActivityFlow(filter: String?): Flow<List<ActivityItem>>

    fun getScamCalls(disposition: Int, cutoff: Date): List<ActivityItem>

    /**
     * Flow form of getScamCalls, taking the same disposition and cutoff arguments.
     */
    fun getScamCallsFlow(disposition: Int, cutoff: Date): Flow<List<ActivityItem>>

    fun getFilteredActivityItems(filter: String?): List<ActivityItem>

    fun getActivityItemsForSearch(): List<ActivityItem>

    fun getActivityItemsByNumber(e164Number: String): List<ActivityItem>

    /**
     * The nullable date is the paging key, and scrollDirection carries the PagingSource load
     * parameters keyed by Date.
     */
    fun getPagedActivityItems(
        date: Date?,
        scrollDirection: PagingSource.LoadParams<Date>,
        fetchSize: Int
    ): PagedActivityData

    fun getActivityItemByRecentDisplayable(item: RecentActivityDisplayable): ActivityItem?

    // setters

    suspend fun flagActivityItem(controlNumber: Int)

    /**
     * Identifies the item by a Long timestamp and E.164 number when no control number is at hand.
     */
    suspend fun flagActivityItem(date: Long, e164Number: String)

    suspend fun setAllRead()

    // delete

    fun markActivityForDeletionObservable(controlNumbers: List<Int>, deleteAfter: Boolean): Single<Unit>

    /**
     * Suspend counterpart of markActivityForDeletionObservable, which returns an RxJava Single for
     * callers outside coroutines.
     */
    suspend fun markActivityForDeletion(controlNumbers: List<Int>, deleteAfter: Boolean)

    /**
     * Mark selected activity for deletion
     */
    suspend fun deleteActivity(controlNumbers: List<Int>)

    suspend fun cleanInitialActivityItems()

    /**
     * The Boolean result reports the undo outcome to the caller.
     */
    suspend fun undoDeleteActivity(controlNumber: Int): Boolean

    @Suppress("unused")
    suspend fun clearOrphanedCallLogs()

    fun getOutstandingActivityDeletes(): List<ActivityItem>

    // helpers

    fun getMaxControlNumber(): Int?

    /**
     * Remove activity marked for deletion
     */
    suspend fun removeOldActivity()

    /**
     * Determines whether scam is likely
     */
    fun isNumberScamLikely(e164Number: String): Boolean

    /**
     * Return activity item with [id]
     */
    fun getItemById(id: String): ActivityItem?

    /**
     * Returns true if an item exists with a controlNumber
     */
    fun itemExistsByControlNumber(controlNumber: Int): Boolean

    /**
     * Returns the oldest activity item before the specified date
     */
    fun getOldestItemBefore(date: Date): ActivityItem?
}
