/*
 * Stores and reads call activity records in a Realm database for the ActivityDao interface, all
 * through the one injected Realm instance. Writes first switch to the injected realmDispatcher and
 * then pass a small closure object to executeWriteSuspend. Reads query Realm directly on the
 * caller's thread and map each ActivityItemRealmObject to an ActivityItem with toActivityItem.
 * Paging merges event summary records into the call lists by date. Cleanup uses a deleteRecord
 * soft-delete flag together with the retention date checks, and several write paths log failures
 * instead of rethrowing them.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemRealmObject
import com.valsaro.services.nameid.core.database.activity.eventsummary.toItem
import com.valsaro.services.nameid.core.database.activity.paging.PagedActivityData
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.utility.DateUtils
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.isOlderThanRetention
import com.valsaro.services.nameid.utility.isWithinRetention
import com.valsaro.services.nameid.utility.toRealmInstant
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.realm.executeWriteSuspend
import com.valsaro.services.nameid.utility.realm.writeBlockingHandler
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxSingle
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import java.util.Date
import io.reactivex.Single as RxSingle
import androidx.paging.PagingSource.LoadParams

/**
 * Registered with Koin as a single shared instance, so every caller shares the same Realm handle
 * and dispatcher; the dispatcher is the binding named realmDispatcher.
 */
@Single
class ActivityDaoRealmImpl(
    internal var realm: Realm,
    @Named("realmDispatcher") private var realmDispatcher: CoroutineDispatcher,
    internal var phoneNumberUtil: PhoneNumberUtil,
) : ActivityDao {
    /**
     * Prefix passed to LogUtil so this class's log lines can be told apart.
     */
    internal val logTag = "ActivityDaoRealmImpl#"

    /**
     * Both flagActivityItem overloads and both insert overloads switch to realmDispatcher before
     * starting the write, so callers may invoke them from any coroutine context.
     */
    override suspend fun flagActivityItem(controlNumber: Int) {
        withContext(realmDispatcher) {
            realm.executeWriteSuspend(ActivityDaoRealmImplFlagActivityItemClosure2x1(controlNumber))
        }
    }

    override suspend fun insert(item: ActivityItem) {
        withContext(realmDispatcher) { realm.executeWriteSuspend(ActivityDaoRealmImplInsertClosure2x1(item)) }
    }

    override suspend fun flagActivityItem(controlNumber: Long, e164Number: String) {
        withContext(realmDispatcher) {
            realm.executeWriteSuspend(ActivityDaoRealmImplFlagActivityItemClosure4x1(controlNumber, e164Number))
        }
    }

    override suspend fun insert(items: List<ActivityItem>) {
        withContext(realmDispatcher) { realm.executeWriteSuspend(ActivityDaoRealmImplInsertClosure4x1(items)) }
    }

    /**
     * Rewrites stored numbers to E.164 only when the helper says they need normalizing and
     * libphonenumber also rejects them; a number that parses as valid is left as it is even if
     * shouldNormalize is true.
     */
    override suspend fun cleanInitialActivityItems() {
        realm.writeBlockingHandler {
            for (activityItem in query<ActivityItemRealmObject>("TRUEPREDICATE").find()) {
                val e164Number = activityItem.e164Number
                if (e164Number != null) {
                    val needsNormalization = PhoneNumberHelper.shouldNormalize(e164Number)
                    var isInvalidNumber = true
                    try {
                        // With a null default region, libphonenumber accepts only international
                        // numbers with a leading plus; anything else throws and keeps
                        // isInvalidNumber true, so it gets reformatted.
                        val number = phoneNumberUtil.parse(e164Number, null)
                        isInvalidNumber = !phoneNumberUtil.isValidNumber(number)
                    } catch (e: Exception) {
                        // A number that cannot be parsed is treated as invalid
                    }
                    if (needsNormalization && isInvalidNumber) {
                        activityItem.e164Number = PhoneNumberHelper.formatNumberToE164(e164Number)
                    }
                }
            }
        }
    }

    override suspend fun clearCallLogs(simAuthState: SIMAuthState) {}

    override suspend fun clearOrphanedCallLogs() {
    }

    /**
     * Any failure in the write is logged and not rethrown, so callers such as removeOldActivity
     * carry on as if the delete had succeeded.
     */
    override suspend fun deleteActivity(controlNumbers: List<Int>) {
        try {
            withContext(realmDispatcher) {
                realm.executeWriteSuspend(
                    ActivityDaoRealmImplDeleteActivityClosure2x1(controlNumbers, this@ActivityDaoRealmImpl),
                )
            }
        } catch (t: Throwable) {
            LogUtil.e(logTag, "Error while deleting activity from Realm.", t)
        }
    }

    /**
     * A null filter becomes TRUEPREDICATE, which matches every item; flowOn moves the upstream
     * Realm observation onto realmDispatcher before the closure class wraps it.
     */
    override fun getActivityFlow(filter: String?): Flow<List<ActivityItem>> {
        val flow = realm.query<ActivityItemRealmObject>(filter ?: "TRUEPREDICATE")
            .asFlow().flowOn(realmDispatcher)
        return ActivityDaoRealmImplGetActivityFlowInlinedMapClosure(flow)
    }

    /**
     * The number is normalized before matching, and the date range is whatever pair of bounds
     * DateUtils derives from the summary date; no sort is applied, so one match is returned.
     */
    override fun getActivityItemByRecentDisplayable(item: RecentActivityDisplayable): ActivityItem? {
        val e164Number = PhoneNumberHelper.formatNumberToE164(item.eventSummaryItem?.e164Number)
        val fromDate = DateUtils.getDateBetweenStart(item.eventSummaryItem?.date)
        val toDate = DateUtils.getDateBetweenEnd(item.eventSummaryItem?.date)
        val query = RQLBuilder().equalTo("e164Number", e164Number).and().between("date", fromDate, toDate).build()
        val activityItemRealmObjects = realm.query<ActivityItemRealmObject>(query).first().find()
        return activityItemRealmObjects?.toActivityItem()
    }

    override fun getActivityItemsByNumber(e164Number: String): List<ActivityItem> {
        val query = RQLBuilder().equalTo("e164Number", e164Number).build()
        val activityItemRealmObjects =
            realm.query<ActivityItemRealmObject>(query)
                .sort("date", Sort.DESCENDING).find()
        return activityItemRealmObjects.map { it.toActivityItem() }
    }

    override fun getActivityItemsForSearch(): List<ActivityItem> {
        // Leaves out items whose deleteRecord flag is set, so soft-deleted activity stays out of
        // search results.
        val query = RQLBuilder().equalTo("deleteRecord", false).build()
        val activityItemRealmObjects =
            realm.query<ActivityItemRealmObject>(query)
                .sort("date", Sort.DESCENDING).find()
        return activityItemRealmObjects.map { it.toActivityItem() }
    }

    /**
     * The filter is used as raw RQL; null returns every item, newest first.
     */
    override fun getFilteredActivityItems(filter: String?): List<ActivityItem> {
        val realmResultsActivityItem =
            realm.query<ActivityItemRealmObject>(
                filter ?: "TRUEPREDICATE",
            ).sort("date", Sort.DESCENDING).find()
        return realmResultsActivityItem.map { activityItemRealmObject -> activityItemRealmObject.toActivityItem() }
    }

    override fun getItemById(id: String): ActivityItem? {
        // Passing id as the $0 argument keeps it out of the query text.
        val query = "id == $0"
        val activityItemRealmObjects = realm.query<ActivityItemRealmObject>(query, id).first().find()
        return activityItemRealmObjects?.toActivityItem()
    }

    override fun getMaxControlNumber(): Int? {
        // Loads every item to find the maximum; an empty table gives null.
        return realm.query<ActivityItemRealmObject>("TRUEPREDICATE").find().maxOfOrNull { it.controlNumber }
    }

    /**
     * Sorts ascending, so index 0 is the earliest item before the date; for example, 49 matching
     * items give null and 50 give the earliest of them.
     */
    override fun getOldestItemBefore(date: Date): ActivityItem? {
        val query = RQLBuilder().lessThan("date", date).build()
        val activityList =
            realm
                .query(ActivityItemRealmObject::class, query)
                .sort("date").find()
        // An item is only returned once at least 50 items lie before the date
        if (activityList.size >= 50) {
            return activityList[0].toActivityItem()
        } else {
            return null
        }
    }

    /**
     * Any exception gives an empty list, so callers cannot tell a failed query from having no
     * pending deletes.
     */
    override fun getOutstandingActivityDeletes(): List<ActivityItem> {
        try {
            val query = RQLBuilder().equalTo("deleteRecord", true).build()
            val activityItemRealmObjects =
                realm.query<ActivityItemRealmObject>(query).find()
            return activityItemRealmObjects.map { it.toActivityItem() }
        } catch (e: Exception) {
            LogUtil.e(logTag, "Error getting outstanding deletes.", e)
            return emptyList()
        }
    }

    /**
     * Keys are item dates; a null date is allowed only for Refresh and throws for Append or
     * Prepend. If toRealmInstant yields null, the current time is used as the bound.
     */
    override fun getPagedActivityItems(
        date: Date?,
        scrollDirection: LoadParams<Date>,
        fetchSize: Int,
    ): PagedActivityData {
        date ?: run {
            if (scrollDirection !is LoadParams.Refresh) {
                throw Exception("Operation not supported check your implementation, date should only be null when refreshing")
            }
        }
        return when (scrollDirection) {
            is LoadParams.Append -> {
                // Append loads the page strictly older than the date, newest first; with fetchSize
                // 20, a page of 12 means the end was reached, so nextKey is null, while a full
                // page uses its oldest date as the next key.
                val lastResultDate = date?.toRealmInstant() ?: Date()
                val query = RQLBuilder().lessThan("date", lastResultDate).build()
                val activityList = withSummaries(
                    realm
                        .query<ActivityItemRealmObject>(query)
                        .sort("date", Sort.DESCENDING).limit(fetchSize).find()
                        .map { it.toActivityItem() }, query, Sort.DESCENDING, fetchSize)
                val nextKey =
                    if (activityList.size < fetchSize) {
                        null
                    } else {
                        activityList.last().date
                    }
                PagedActivityData(activityList, activityList.firstOrNull()?.date, nextKey)
            }
            is LoadParams.Prepend -> {
                val firstPageDate = date?.toRealmInstant() ?: Date()
                // Prepend takes the fetchSize items nearest above the date in ascending order,
                // then reverses them so the page is newest first like the others; index 0 is then
                // the newest date.
                val query = RQLBuilder().greaterThan("date", firstPageDate).build()
                val activityList = withSummaries(
                    realm
                        .query<ActivityItemRealmObject>(query)
                        .sort("date", Sort.ASCENDING).limit(fetchSize).find()
                        .map { it.toActivityItem() }
                        .toList(), query, Sort.ASCENDING, fetchSize).reversed()
                val nextKey =
                    if (activityList.size < fetchSize) {
                        null
                    } else {
                        activityList[0].date
                    }

                PagedActivityData(activityList, nextKey, activityList.lastOrNull()?.date)
            }
            is LoadParams.Refresh -> {
                // Refresh starts below the given date or, without one, from the newest item
                // overall; the keys are the page's first and last dates.
                val activityList =
                    date?.let {
                        val startDate = it.toRealmInstant() ?: Date()
                        val query = RQLBuilder().lessThan("date", startDate).build()
                        withSummaries(realm
                            .query<ActivityItemRealmObject>(query)
                            .sort("date", Sort.DESCENDING).limit(fetchSize)
                            .find().map { it.toActivityItem() }, query, Sort.DESCENDING, fetchSize)
                    } ?: withSummaries(realm
                        .query<ActivityItemRealmObject>("TRUEPREDICATE")
                        .sort("date", Sort.DESCENDING).limit(fetchSize)
                        .find().map { it.toActivityItem() }, "TRUEPREDICATE", Sort.DESCENDING, fetchSize)

                PagedActivityData(
                    activityList,
                    activityList.firstOrNull()?.date,
                    activityList.lastOrNull()?.date,
                )
            }
        }
    }

    /** [calls] with the message summaries stored that match [query], in the [sort] order of their dates: the first [fetchSize]. */
    private fun withSummaries(calls: List<ActivityItem>, query: String, sort: Sort, fetchSize: Int): List<ActivityDisplayable> =
        (calls + realm.query<EventSummaryItemRealmObject>(query).sort("date", sort).limit(fetchSize).find().map { it.toItem() })
            .sortedWith(compareBy<ActivityDisplayable> { it.date }.let { if (sort == Sort.DESCENDING) it.reversed() else it })
            .take(fetchSize)

    override fun getScamCalls(
        disposition: Int,
        cutoff: Date,
    ): List<ActivityItem> {
        // The openGroup and closeGroup pair makes the OR apply only to the two bucketId values; in
        // RQL AND binds tighter than OR, so without the group any item with bucketId 15 would
        // match whatever its type or date. The date must be strictly after the cutoff.
        val query =
            RQLBuilder()
                .equalTo("type", disposition).and()
                .greaterThan("date", cutoff).and()
                .openGroup()
                .equalTo("bucketId", 0).or()
                .equalTo("bucketId", 15)
                .closeGroup().build()

        return realm.query<ActivityItemRealmObject>(query)
            .sort("date", Sort.DESCENDING).find().map { it.toActivityItem() }
    }

    override fun getScamCallsFlow(
        disposition: Int,
        cutoff: Date,
    ): Flow<List<ActivityItem>> {
        // Same condition as getScamCalls, observed as a live flow on realmDispatcher.
        val query =
            RQLBuilder()
                .equalTo("type", disposition).and()
                .greaterThan("date", cutoff).and()
                .openGroup()
                .equalTo("bucketId", 0).or()
                .equalTo("bucketId", 15)
                .closeGroup().build()

        val flow = realm.query<ActivityItemRealmObject>(query)
            .sort("date", Sort.DESCENDING).asFlow().flowOn(realmDispatcher)
        return ActivityDaoRealmImplGetScamCallsFlowInlinedMapClosure(flow)
    }

    /**
     * Only the newest stored item for the number decides the result; older items flagged as
     * scammers are ignored, and a number with no items gives false.
     */
    override fun isNumberScamLikely(e164Number: String): Boolean {
        val activityItemRealmObjects =
            realm.query<ActivityItemRealmObject>("e164Number == $0", e164Number)
                .sort("date", Sort.DESCENDING).find()
        return if (activityItemRealmObjects.isNotEmpty()) {
            activityItemRealmObjects.first().toActivityItem().isScammer
        } else {
            false
        }
    }

    override fun itemExistsByControlNumber(controlNumber: Int): Boolean {
        // first().find() returns null when no item has this control number.
        val result = realm.query<ActivityItemRealmObject>("controlNumber == $0", controlNumber).first().find()
        return result != null
    }

    /**
     * Sets or clears the deletion mark for the given control numbers; write failures are logged
     * inside the dispatcher block and not passed to the caller.
     */
    override suspend fun markActivityForDeletion(
        controlNumbers: List<Int>,
        isDeleted: Boolean,
    ) {
        withContext(realmDispatcher) {
            try {
                realm.executeWriteSuspend(
                    ActivityDaoRealmImplMarkActivityForDeletionClosure2x1(
                        controlNumbers,
                        this@ActivityDaoRealmImpl,
                        isDeleted,
                    ),
                )
            } catch (t: Throwable) {
                LogUtil.e(logTag, "Error while marking activity for deletion", t)
            }
        }
    }

    override fun markActivityForDeletionObservable(
        controlNumbers: List<Int>,
        isDeleted: Boolean,
    ): RxSingle<Unit> {
        // Wraps the suspend call for RxJava callers; write errors are already logged inside
        // markActivityForDeletion and not rethrown, so the Single does not report them.
        return rxSingle { markActivityForDeletion(controlNumbers, isDeleted) }
    }

    override suspend fun removeOldActivity() {
        // The list is sorted newest first, so its last element is the oldest item; a single
        // snapshot serves both deletion passes below.
        val activityItems =
            realm.query<ActivityItemRealmObject>(
                "TRUEPREDICATE",
            ).sort("date", Sort.DESCENDING).find().map { it.toActivityItem() }.toMutableList()
        // If even the oldest item is within retention, nothing needs deleting. An empty table
        // skips this check and reaches the final deleteActivity call with an empty list.
        if (activityItems.isNotEmpty() && activityItems.last().date.isWithinRetention) {
            return
        } else if (activityItems.size > 5000) {
            // Items beyond the newest 5000 are deleted, except those already older than retention
            val controlNumbers =
                activityItems
                    .subList(5000, activityItems.size)
                    .filterNot { it.date.isOlderThanRetention }
                    .map { it.controlNumber }

            // The filterNot here and the filter below select disjoint sets, so no control number
            // goes to deleteActivity twice. For example, with 5200 items, the 200 beyond the
            // newest 5000 that are still within retention are deleted here, and the old ones go in
            // the pass below.
            deleteActivity(controlNumbers)
        }

        val warmStartSyncOperationControlNumbers =
            activityItems
                .filter { it.date.isOlderThanRetention }
                .map { it.controlNumber }
        // The preference is set whenever at least one item is older than retention, before the
        // delete is attempted.
        if (warmStartSyncOperationControlNumbers.isNotEmpty()) {
            PreferenceUtils.putBoolean(
                "PREF_HAS_FETCHED_90_DAYS",
                true,
            )
        }

        deleteActivity(warmStartSyncOperationControlNumbers)
    }

    /**
     * Errors from the write are logged rather than thrown, so callers cannot tell whether all
     * items were marked read.
     */
    override suspend fun setAllRead() {
        withContext(realmDispatcher) {
            try {
                realm.executeWriteSuspend(ActivityDaoRealmImplSetAllReadClosure2x1)
            } catch (t: Throwable) {
                LogUtil.e(logTag, "Error during setAllRead: ", t)
            }
        }
    }

    /**
     * Returns true only when the write finished without throwing; any failure is logged and
     * reported as false.
     */
    override suspend fun undoDeleteActivity(controlNumber: Int): Boolean {
        LogUtil.debug(logTag, "Attempting to undo deletion of control number # $controlNumber")
        try {
            withContext(realmDispatcher) {
                realm.executeWriteSuspend(ActivityDaoRealmImplUndoDeleteActivityClosure2x1(controlNumber))
            }
            return true
        } catch (t: Throwable) {
            LogUtil.e(logTag, "Error while undoing an activity deletion.", t)
            return false
        }
    }
}
