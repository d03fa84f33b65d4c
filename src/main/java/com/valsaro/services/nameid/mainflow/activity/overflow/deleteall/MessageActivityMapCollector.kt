/*
 * Keeps only the list entries that pass the deleted filter, wraps each one in a DeleteAllItem and
 * forwards the new list.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import com.valsaro.services.nameid.domain.model.DeleteAllItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.ActivityDisplayableItemFilters
import kotlinx.coroutines.flow.FlowCollector

class MessageActivityMapCollector<T>(private val collector: FlowCollector<List<DeleteAllItem>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so a value that is not a list of EventSummaryItem fails at
        // runtime.
        @Suppress("UNCHECKED_CAST")
        collector.emit((value as List<EventSummaryItem>).filter(ActivityDisplayableItemFilters.deletedFilter).map {
            // Three passing summaries yield three DeleteAllItem(true, summary) entries.
            DeleteAllItem(true, it)
        })
    }
}
