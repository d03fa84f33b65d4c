/*
 * Counts the ActivityItem elements in each received list and emits that count downstream.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.ActivityItem
import kotlinx.coroutines.flow.FlowCollector

class ActivityItemCountCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        // Nulls and other types are skipped, so a list of 3 ActivityItems and 2 other objects
        // emits 3.
        val size = value.filterIsInstance<ActivityItem>().size
        downstream.emit(size)
    }
}
