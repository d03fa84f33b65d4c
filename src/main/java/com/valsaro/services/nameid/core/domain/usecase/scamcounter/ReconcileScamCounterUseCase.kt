package com.valsaro.services.nameid.core.domain.usecase.scamcounter

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.utility.isRecent
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

/**
 * Use case to reconcile the scam counters for the newly processed activity items with the existing counters in the repository.
 * It updates the repository with the reconciled counters.
 */
@Single
class ReconcileScamCounterUseCase(
    private val scamCounterRepository: ScamCounterRepository,
    private val callLogRepository: CallLogRepository,
    @Named("IO") private val dispatcher: CoroutineDispatcher) {

    /**
     * Reconciles the given activity items with the existing scam counters in the repository
     * and updates the repository accordingly.
     *
     * @param newActivity List of new activity items to be reconciled.
     */
    suspend fun reconcile(newActivity: List<ActivityItem>) {
        // The whole activity log, not just newActivity, decides whether any recent activity
        // remains.
        val activityItems = callLogRepository.getFilteredActivityItems(null)
        // Read before any write, so the merge below starts from the stored counters.
        val existingCounters = scamCounterRepository.getAll()

        // If there are no recent activities, clear all counters
        if (activityItems.none { isRecent(it.date) }) {
            // Returning here means even recent items in newActivity produce no counters in this
            // case.
            scamCounterRepository.clearAll()
            return
        }

        // Update existing counters that are within the retention window
        existingCounters.filterNot { isRecent(it.day) }.forEach { scamCounterRepository.updateCounter(it) }

        // Filter activities that are not within the recent retention window
        val newActivityByDay = newActivity
            .filter { isRecent(it.date) }
            .groupBy { it.date.toInstant().truncatedTo(ChronoUnit.DAYS) }

        // Merge remaining counters with new activity items and update the repository
        val counterUpdates = mergeCounters(existingCounters.filter { isRecent(it.day) }, newActivityByDay)
        // The list is spread into the vararg: existing recent counters first, then one new counter
        // for each day they did not cover.
        scamCounterRepository.updateCounters(*counterUpdates.toTypedArray())
    }

    @Deprecated("Use reconcile but ensure it is called from a coroutine.", level = DeprecationLevel.WARNING)
    fun reconcileAsync(newActivity: List<ActivityItem>) {
        // The launched Job is discarded, so callers can neither await nor cancel this work.
        CoroutineScope(dispatcher).launch {
            reconcile(newActivity)
        }
    }
}
