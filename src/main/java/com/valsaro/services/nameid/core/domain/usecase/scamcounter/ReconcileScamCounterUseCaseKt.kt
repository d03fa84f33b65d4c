package com.valsaro.services.nameid.core.domain.usecase.scamcounter

import com.valsaro.services.nameid.core.domain.model.scamcounter.ScamCounter
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.utility.isScamBlocked
import com.valsaro.services.nameid.utility.isScamLikely
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * Merges new activity items into existing scam counters based on their respective days.
 *
 * @param counters List of existing scam counters.
 * @param newActivityByDay List of new activity items categorized by day.
 * @return List of updated scam counters.
 */
fun mergeCounters(counters: List<ScamCounter>, newActivityByDay: Map<Instant, List<ActivityItem>>): List<ScamCounter> =
    mergeCountersByDay(counters, newActivityByDay)

// Merges counters by day, updating existing counters and adding new ones for days not present in the counters.
private fun mergeCountersByDay(
    counters: List<ScamCounter>,
    newActivityByDay: Map<Instant, List<ActivityItem>>
): List<ScamCounter> {
    // Days whose activities are not yet covered by an existing counter
    val remainingActivities = newActivityByDay.toMutableMap()

    val updatedCounters = mutableListOf<ScamCounter>()

    // Update existing counters with new activity counts for each day
    counters.forEach { counter ->
        val day = counter.day.toInstant().truncatedTo(ChronoUnit.DAYS)
        // Keys match only because both sides are truncated to whole UTC days; 02:30 and 23:10 on
        // one day share a key.
        val newActivities = remainingActivities[day]
        // Null when no new activity falls on this day, and the elvis below then adds 0. An item
        // both likely and blocked counts in both.
        val updatedLikelyCount = newActivities?.count { it.isScamLikely }
        val updatedBlockedCount = newActivities?.count { it.isScamBlocked }
        // Mutates the passed-in counter in place.
        counter.apply {
            scamLikelyCount += updatedLikelyCount ?: 0
            scamBlockedCount += updatedBlockedCount ?: 0
        }
        // A second counter for the same day gains nothing, and the day gets no new counter below.
        remainingActivities.remove(day)
    }

    // Keep all existing counters
    updatedCounters.addAll(counters)

    // Add counters for days with activities not currently present
    remainingActivities.onEach {
        val date = it.key
        val activities = it.value
        val likelyCount = activities.count { it.isScamLikely }
        val blockedCount = activities.count { it.isScamBlocked }
        // For example, three items with two likely and one blocked give counts 2 and 1.
        updatedCounters.add(ScamCounter(day = Date.from(date), scamLikelyCount = likelyCount, scamBlockedCount = blockedCount))
    }

    return updatedCounters
}
