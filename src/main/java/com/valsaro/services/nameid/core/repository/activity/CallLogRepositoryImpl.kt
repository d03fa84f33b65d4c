/*
 * Bridges a remote call-log service and a local activity store. Fetched call logs are converted
 * into ActivityItem rows and inserted locally. Deletions are first marked locally, then sent to
 * the service in concurrent batches, and only rows from accepted batches are removed locally.
 * syncActivityState resends whatever the DAO reports as outstanding deletes. Most remaining
 * methods forward directly to ActivityDao, and paging data comes from the shared ActivityPager
 * instead.
 */
package com.valsaro.services.nameid.core.repository.activity

import androidx.paging.PagingData
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.repository.activity.paging.ActivityPager
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.utility.CallLogHelper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.NetworkUtils
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.StringParsingUtils
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single

/**
 * Koin registers one shared instance, so every consumer works through the same DAO and service.
 */
@Single
class CallLogRepositoryImpl(
    private val activityDao: ActivityDao,
    private val callLogService: NeotronCallLogService,
) : CallLogRepository {
    companion object {
        private const val TAG = "CallLogRepositoryImpl#"
    }

    /**
     * Paging is served by ActivityPager.pager, not by activityDao, so this flow does not depend on
     * this instance's state.
     */
    override fun getActivityPagingData(): Flow<PagingData<ActivityDisplayable>> {
        return ActivityPager.pager.flow
    }

    override suspend fun flagActivityItem(controlNumber: Int) {
        activityDao.flagActivityItem(controlNumber)
    }

    /**
     * Overload that finds the item by call date plus normalized number instead of by control
     * number.
     */
    override suspend fun flagActivityItem(
        date: Long,
        e164Number: String,
    ) {
        activityDao.flagActivityItem(date, e164Number)
    }

    /**
     * Pairs each CallLogItem with a Caller built from it, rewriting item.name in place before both
     * objects read it.
     */
    private fun buildActivityFromCallLog(callLog: CallLog): List<ApiUtils.ActivityFromCaller> {
        val result = mutableListOf<ApiUtils.ActivityFromCaller>()
        var item: CallLog.CallLogItem
        var caller: Caller
        for (i in callLog.items!!) {
            item = i

            caller = Caller()
            val mainApp = MainApplication.getInstance()
            // The localized private-caller name is used only when the application instance exists;
            // otherwise private callers go through the "not found" check below.
            if (mainApp != null && CallLogHelper.isPrivateCaller(item.number, item.bucketId)) {
                item.name = mainApp.getString(R.string.private_caller_name)
            } else {
                "Not found".lowercase().let {
                    // The test is whether the name is contained in "not found", ignoring case, so
                    // a name of "NOT FOUND" or "Found" is cleared, while "Not found caller" is
                    // kept.
                    if (it.contains(item.name, ignoreCase = true)) {
                        item.name = ""
                    }
                }
            }

            caller.name = item.name
            caller.numberAsInput = item.number
            // Email identifiers are stored unchanged as the e164Number, and phone numbers are
            // normalized to E.164.
            if (StringParsingUtils.isEmail(item.number)) {
                caller.setIsEmail(true)
                caller.e164Number = item.number
            } else {
                caller.e164Number =
                    PhoneNumberHelper.formatNumberToE164(item.number)
            }
            caller.bucketId = item.bucketId
            caller.categorySuppressed = false
            caller.nameSuppressed = false

            // Items built here are always marked as read, and the caller takes its date from the
            // parsed activity date so the two stay equal.
            val activityItem = createActivityItem(item, false, caller.isEmail)
            caller.date = activityItem.date
            result.add(ApiUtils.ActivityFromCaller(activityItem, caller))
        }
        return result
    }

    fun getOutstandingDeletes(): List<ActivityItem> {
        return activityDao.getOutstandingActivityDeletes()
    }

    override suspend fun deleteActivityItems(vararg items: ActivityItem): Boolean {
        var requestSuccessful = false
        try {
            // Each ActivityItem is identified to the service and the DAO by its control number.
            val controlNumbers = items.map { it.controlNumber }

            // Split into chunks of max 1000 and map into a chunked request
            val requests = controlNumbers.chunked(1000).map { CallLogDeleteRequest(it) }

            // The marks are set before any network call, so every item is already flagged even if
            // a request fails or throws.
            markActivityForDeletion(controlNumbers, true)

            // coroutineScope returns only after every async batch has finished, and a throw in one
            // batch cancels the others and reaches the catch below.
            coroutineScope {
                // Map deletion requests into async Neotron calls and delete the local activity after success
                val requestTasks =
                    requests.map { request ->
                        async {
                            // With 2500 items there are three chunks (1000, 1000 and 500), giving
                            // three concurrent requests.
                            val response = callLogService.deleteActivityItems(1, ApiUtils.getMsisdn(), request, NetworkUtils.getHeaders())
                            if (response.isSuccessful) {
                                // Only the batch that succeeded is removed locally, so rows from
                                // failed batches keep their deletion mark.
                                request.controlNumbers?.let { activityDao.deleteActivity(it) }
                            }
                            response.isSuccessful
                        }
                    }
                // The result is true only when no batch returned false; with zero items there are
                // no requests, and the result is true.
                requestSuccessful = !requestTasks.awaitAll().contains(false)
            }
        } catch (t: Throwable) {
            // Any throwable is logged and swallowed, so callers only see false.
            LogUtil.debug(TAG, "Failed to delete activity items.")
        }
        return requestSuccessful
    }

    override suspend fun fetchCallLogs(
        simAuthState: SIMAuthState,
        days: Int,
    ): List<ActivityItem> {
        // The date window comes from days through NetworkUtils.getDateRangeQuery.
        val callLog =
            callLogService.getActivityItems(
                1,
                ApiUtils.getMsisdn(),
                1,
                100,
                NetworkUtils.getDateRangeQuery(days),
                NetworkUtils.getHeaders(),
            )
        // The Caller half of each pair is dropped, and the activity items are both stored and
        // returned.
        val results = buildActivityFromCallLog(callLog).map { it.activityItem }
        activityDao.insert(results)
        return results
    }

    override suspend fun cleanInitialActivityItems() {
        activityDao.cleanInitialActivityItems()
    }

    override suspend fun clearCallLogs(simAuthState: SIMAuthState) {
        activityDao.clearCallLogs(simAuthState)
    }

    override suspend fun syncActivityState() {
        val unresolvedDeletes = getOutstandingDeletes()

        // The call is skipped when nothing is outstanding, so no empty delete round runs.
        if (unresolvedDeletes.isNotEmpty()) deleteActivityItems(*unresolvedDeletes.toTypedArray())
    }

    /**
     * Maps one service item to an ActivityItem and normalizes its date, id, type and number.
     */
    fun createActivityItem(
        callLogItem: CallLog.CallLogItem,
        isUnread: Boolean,
        isEmail: Boolean,
    ): ActivityItem {
        val item = ActivityItem()
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, and
        // the timestamp is read as UTC with a literal Z.
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date?
        date = Date()
        try {
            // A null dts throws inside the try block, and the item keeps the current time, just as
            // it does for an unparsable string.
            date = formatter.parse(callLogItem.dts!!)
        } catch (e: Exception) {
            LogUtil.e(TAG, "error getting date", e)
        }
        item.date = date ?: Date()
        // A missing id becomes an empty string, so the field is never null.
        item.id = callLogItem.id ?: ""
        item.controlNumber = callLogItem.controlNumber
        item.isUnread = isUnread
        item.callerName = callLogItem.name

        item.bucketId = callLogItem.bucketId

        item.callerType = callLogItem.type

        item.isCallerVerified = callLogItem.callerVerified

        // An item that ApiUtils.isApproved accepts gets the APPROVED type in place of its
        // disposition.
        if (ApiUtils.isApproved(callLogItem)) {
            item.type = CallType.APPROVED.value
        } else {
            item.type = callLogItem.disposition
        }
        // The same split as in buildActivityFromCallLog applies: emails are kept raw and numbers
        // are converted to E.164.
        if (isEmail) {
            item.setIsEmail(true)
            item.e164Number = callLogItem.number
        } else {
            item.e164Number = PhoneNumberHelper.formatNumberToE164(callLogItem.number)
        }
        return item
    }

    override fun getActivityFlow(filter: String?): Flow<List<ActivityItem>> {
        return activityDao.getActivityFlow(filter)
    }

    override fun getActivityItemByRecentDisplayable(item: RecentActivityDisplayable): ActivityItem? {
        return activityDao.getActivityItemByRecentDisplayable(item)
    }

    override fun getActivityItemsByNumber(e164Number: String): List<ActivityItem> {
        return activityDao.getActivityItemsByNumber(e164Number)
    }

    override fun getFilteredActivityItems(filter: String?): List<ActivityItem> {
        return activityDao.getFilteredActivityItems(filter)
    }

    override fun getOldestItemBefore(date: Date): ActivityItem? {
        return activityDao.getOldestItemBefore(date)
    }

    override suspend fun markActivityForDeletion(
        controlNumbers: List<Int>,
        deleteAfter: Boolean,
    ) {
        activityDao.markActivityForDeletion(controlNumbers, deleteAfter)
    }

    override suspend fun removeOldActivity() {
        activityDao.removeOldActivity()
    }

    override suspend fun setAllRead() {
        activityDao.setAllRead()
    }

    override suspend fun putActivityIntoRealm(item: ActivityItem) {
        activityDao.insert(item)
    }

    override suspend fun deleteControlNumbers(controlNumbers: List<Int>) {
        activityDao.deleteActivity(controlNumbers)
    }

    override suspend fun deleteOldCallLogs(retentionLimit: Date) {
        // Selects rows dated at or before retentionLimit, so an item dated exactly at the limit is
        // also removed; only the local store is changed.
        val query = RQLBuilder().lessThan("date", retentionLimit).or().equalTo("date", retentionLimit).build()
        activityDao.deleteActivity(activityDao.getFilteredActivityItems(query).map { it.controlNumber })
    }
}
