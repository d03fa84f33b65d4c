/*
 * Cleans up activity and event summary data. A one-time cleanup of initial activity items is
 * guarded by a stored flag; every run then prunes old activity, resets the call-log retrieval
 * preferences, resyncs activity state and deletes outstanding event summaries, in that order.
 * startCleanActivity launches cleanActivityItems in the application scope on the background
 * dispatcher and returns without waiting for it.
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

/**
 * Business operator to clean up initial activity and event summary items.
 *
 * [startCleanActivity] launches the cleanup in [javaScope] on [dispatcher].
 */
@Single
class CleanActivityUseCase(
    @Named("backgroundDispatcher") private val dispatcher: CoroutineDispatcher,
    @Named("applicationScope") private val javaScope: CoroutineScope,
    private val preferenceUtils: PreferenceUtils,
    private val eventSummaryRepository: EventSummaryRepository,
    private val callLogRepository: CallLogRepository,
) {
    suspend fun cleanActivityItems() {
        if (!preferenceUtils.getBoolean("PREF_HAS_CLEANED_INTL_NUMS", false)) {
            // The flag is stored before cleanInitialActivityItems runs, so the initial cleanup is
            // attempted at most once for the stored preferences, even if it throws.
            preferenceUtils.putBoolean("PREF_HAS_CLEANED_INTL_NUMS", true)
            callLogRepository.cleanInitialActivityItems()
        }
        // 90*24*60*60 = 7,776,000 fits in an Int, and the final 1000L turns the product into a
        // Long: 7,776,000,000 ms, which would overflow Int arithmetic.
        val ninetyDaysAgo = Date(System.currentTimeMillis() - (90 * 24 * 60 * 60 * 1000L))
        callLogRepository.removeOldActivity()
        preferenceUtils.putBoolean("PREF_CALL_LOG_RETRIEVED_ALL_ITEMS", false)
        // This runs after removeOldActivity, so the lookup sees the pruned log. When no older item
        // exists, the stored last-retrieved date is left unchanged.
        val lastItem = callLogRepository.getOldestItemBefore(ninetyDaysAgo)
        if (lastItem != null) {
            preferenceUtils.putLong("PREF_CALL_LOG_LAST_RETRIEVED_DATE", lastItem.date.time)
        }
        callLogRepository.syncActivityState()
        eventSummaryRepository.deleteOutstandingItems()
    }

    fun startCleanActivity() {
        javaScope.launch(dispatcher) {
            cleanActivityItems()
        }
    }
}
