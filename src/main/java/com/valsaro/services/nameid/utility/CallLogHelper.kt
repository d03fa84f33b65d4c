package com.valsaro.services.nameid.utility

import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.activity.CallLogRepositoryImpl
import com.valsaro.services.nameid.model.activity.ActivityItem
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * Rules for the numbers that come with call log entries: which ones hide the caller, and which can't be managed.
 */
object CallLogHelper {

    private const val BUCKET_PRIVATE = 11

    private val PRIVATE_NUMBERS = setOf("private", "anonymous", "-2")
    private val RESTRICTED_NUMBERS = setOf("restricted")
    private val UNKNOWN_NUMBERS = setOf("unknown", "unavailable", "-1")

    private fun key(number: String?): String = number?.trim()?.lowercase() ?: ""

    /** No number at all, or one of the placeholders for a caller who withheld it. */
    @JvmStatic
    fun isPrivateNumber(number: String?): Boolean = key(number).let { it.isEmpty() || it in PRIVATE_NUMBERS }

    @JvmStatic
    fun isRestrictedNumber(number: String?): Boolean = key(number) in RESTRICTED_NUMBERS

    @JvmStatic
    fun isUnknownNumber(number: String?): Boolean = key(number) in UNKNOWN_NUMBERS

    /** The caller's number can't be shown: private, restricted or unknown. */
    @JvmStatic
    fun isHiddenNumber(number: String?): Boolean =
        isPrivateNumber(number) || isRestrictedNumber(number) || isUnknownNumber(number)

    /** Numbers that can't be put on the block, allow or voicemail lists. */
    @JvmStatic
    fun isExcludedNumber(number: String?): Boolean = isHiddenNumber(number) || StringParsingUtils.isEmail(number)

    @JvmStatic
    fun isSavedContact(number: String?): Boolean =
        !isHiddenNumber(number) && ContactLookup.getInstance().findContact(number) != null

    /** A call log entry shows as a private caller: hidden number or the private category. */
    @JvmStatic
    fun isPrivateCaller(number: String?, bucketId: Int): Boolean = isHiddenNumber(number) || bucketId == BUCKET_PRIVATE

    private const val TAG = "CallLogHelper#"
    private const val PAGE_SIZE = 100
    private const val RETENTION_DAYS = 90

    // page 1 is the one the start fetches (CallLogRepository.fetchCallLogs)
    private val lastPage = AtomicInteger(1)
    private val loading = AtomicBoolean(false)

    /** Loads the next page of the Neotron call log into the activity log; false while a load is running. */
    @JvmStatic
    fun loadMoreCallLog(onSuccess: (List<ActivityItem>) -> Unit, onError: (Throwable) -> Unit): Boolean {
        if (!loading.compareAndSet(false, true)) return false
        CoroutineScope(Dispatchers.IO).launch {
            val page = lastPage.get() + 1
            val result = runCatching { fetchPage(page) }
            if (result.isSuccess) lastPage.compareAndSet(page - 1, page)
            loading.set(false)
            result.onSuccess(onSuccess).onFailure(onError)
        }
        return true
    }

    /** Loads pages of the call log until they reach back to [date]; with [force] also while another load runs. */
    @JvmStatic
    fun prefetchCallLogUpTo(date: Date, force: Boolean) {
        if (!loading.compareAndSet(false, true) && !force) return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                do {
                    val items = fetchPage(lastPage.get() + 1).also { lastPage.incrementAndGet() }
                } while (items.isNotEmpty() && items.minOf { it.date } > date)
            } catch (t: Throwable) {
                LogUtil.e(TAG, "error prefetching call log", t)
            }
            loading.set(false)
        }
    }

    /** A call ended at [duplicatedCallEndTS]: loads the newest page of the Neotron call log, which holds it, into the activity log. */
    @JvmStatic
    fun updateCallLog(duplicatedCallEndTS: Date, isIncomming: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { fetchPage(1) }.onFailure { LogUtil.e(TAG, "error updating call log after the call of $duplicatedCallEndTS", it) }
        }
    }

    private suspend fun fetchPage(page: Int): List<ActivityItem> {
        val activityDao = GlobalContext.get().get<ActivityDao>()
        val callLogService = GlobalContext.get().get<NeotronCallLogService>()
        val callLog = callLogService.getActivityItems(
            1, ApiUtils.getMsisdn(), page, PAGE_SIZE, NetworkUtils.getDateRangeQuery(RETENTION_DAYS), NetworkUtils.getHeaders()
        )
        val repository = CallLogRepositoryImpl(activityDao, callLogService)
        val items = callLog.items.orEmpty().map { repository.createActivityItem(it, false, StringParsingUtils.isEmail(it.number)) }
        activityDao.insert(items)
        return items
    }
}
