package com.valsaro.services.nameid.core.domain.usecase.activity

import androidx.paging.PagingData
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * Abstraction for call log access.
 */
interface CallLogRepository {

    // ── PagingData ────────────────────────────────────────────────────────

    /** Paged stream of activity displayables. */
    fun getActivityPagingData(): Flow<PagingData<ActivityDisplayable>>

    // ── Write ─────────────────────────────────────────────────────────────

    /** Flags an activity item by its [controlNumber]. */
    suspend fun flagActivityItem(controlNumber: Int)

    /** Flags an activity item by date and phone number. */
    suspend fun flagActivityItem(date: Long, e164Number: String)

    /** Marks every activity item as read. */
    suspend fun setAllRead()

    /** Marks the items with the given [controlNumbers] for deletion. */
    suspend fun markActivityForDeletion(controlNumbers: List<Int>, deleteAfter: Boolean)

    /** Deletes the given activity items and reports whether it succeeded. */
    suspend fun deleteActivityItems(vararg items: ActivityItem): Boolean

    /**
     * Called by CleanActivityUseCase after old activity is removed and the last retrieved date is
     * updated, so it runs against the trimmed log.
     */
    suspend fun syncActivityState()

    /**
     * CleanActivityUseCase calls this only while the PREF_HAS_CLEANED_INTL_NUMS preference is
     * false, and sets that preference first. It therefore runs at most once per preference store.
     */
    suspend fun cleanInitialActivityItems()

    /** Removes old activity items. */
    suspend fun removeOldActivity()

    /** Stores [item] in the local activity log. */
    suspend fun putActivityIntoRealm(item: ActivityItem)

    /** Deletes the local activity items with the given [controlNumbers]. */
    suspend fun deleteControlNumbers(controlNumbers: List<Int>)

    /** Deletes the local activity items dated on or before [retentionLimit]. */
    suspend fun deleteOldCallLogs(retentionLimit: Date)

    // ── Read — flow ───────────────────────────────────────────────────────

    /**
     * Emits the activity items, optionally restricted by [filter].
     */
    fun getActivityFlow(filter: String? = null): Flow<List<ActivityItem>>

    /** Returns the ActivityItem matching [item], or null. */
    fun getActivityItemByRecentDisplayable(item: RecentActivityDisplayable): ActivityItem?

    /** Returns all activity items for the given E.164 phone number. */
    fun getActivityItemsByNumber(e164Number: String): List<ActivityItem>

    /** Returns the activity items, optionally filtered by [filter]. */
    fun getFilteredActivityItems(filter: String?): List<ActivityItem>

    /** Returns the oldest [ActivityItem] whose date is before [date], or null. */
    fun getOldestItemBefore(date: Date): ActivityItem?

    /**
     * Clears the call log entries for the given SIM state.
     */
    suspend fun clearCallLogs(simAuthState: SIMAuthState)

    /**
     * Fetches call logs for the given SIM state.
     *
     * The [days] parameter controls how many days of history to request (default 30).
     */
    suspend fun fetchCallLogs(simAuthState: SIMAuthState, days: Int = 30): List<ActivityItem>?
}
