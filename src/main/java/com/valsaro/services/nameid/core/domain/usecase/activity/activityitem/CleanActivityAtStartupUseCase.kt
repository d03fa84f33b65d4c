/*
 * Runs startup upkeep of call-log activity in a fixed order: a one-time cleanup, removal of items
 * older than 90 days, a reset of retrieval preferences, then refreshes of the call log and event
 * summaries. invokeJavaCompat launches the same suspend work on the injected scope and dispatcher.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.utility.PreferenceUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import java.util.Date

@Single
class CleanActivityAtStartupUseCase(
    @param:Named
    private val dispatcher: CoroutineDispatcher,
    @param:Named
    private val javaScope: CoroutineScope,
    private val preferenceUtils: PreferenceUtils,
    private val eventSummaryRepository: EventSummaryRepository,
    private val callLogRepository: CallLogRepository,
) {
    suspend operator fun invoke() {
        if (!preferenceUtils.getBoolean("PREF_HAS_CLEANED_INTL_NUMS", false)) {
            // The flag is set before the cleanup runs, so the cleanup is attempted at most once,
            // even if it throws.
            preferenceUtils.putBoolean("PREF_HAS_CLEANED_INTL_NUMS", true)
            callLogRepository.cleanInitialActivityItems()
        }
        // 24*60*60*30*3*1000 is 7,776,000,000 ms (90 days). The leading 24L makes the product
        // Long, since this value is above the Int maximum.
        val oldestDate = Date(System.currentTimeMillis() - 24L * 60 * 60 * 30 * 3 * 1000) //~3 months ago
        callLogRepository.removeOldActivity(oldestDate)

        preferenceUtils.putBoolean("PREF_CALL_LOG_RETRIEVED_ALL_ITEMS", false)
        val oldestRemainingItem = callLogRepository.getOldestItemBefore(oldestDate)
        // If no item is found, the stored last-retrieved date keeps its previous value.
        oldestRemainingItem?.let { item ->
            preferenceUtils.putLong("PREF_CALL_LOG_LAST_RETRIEVED_DATE", item.date.time)
        }
        callLogRepository.refreshCallLog()
        eventSummaryRepository.refreshEventSummaries()
    }

    // Java-friendly entry point that launches the cleanup without waiting for it to finish
    fun invokeJavaCompat() {
        javaScope.launch(dispatcher) {
            invoke()
        }
    }
}
