/*
 * Counts the EventSummaryItem elements in each received list and emits that count downstream.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.EventSummaryItem
import kotlinx.coroutines.flow.FlowCollector

class EventSummaryCountCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        // Nulls and other types are skipped, so a list of 2 EventSummaryItems and 4 others emits
        // 2.
        val size = value.filterIsInstance<EventSummaryItem>().size
        downstream.emit(size)
    }
}
