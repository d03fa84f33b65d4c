/*
 * Turns each upstream list of activity items into delete-screen rows and hands them straight to
 * the wrapped downstream collector.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import com.valsaro.services.nameid.domain.model.DeleteAllItem
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.utility.ActivityDisplayableItemFilters

import kotlinx.coroutines.flow.FlowCollector

class CallActivityCollector(
    private val downstream: FlowCollector<List<DeleteAllItem>>
) : FlowCollector<List<ActivityItem>> {

    override suspend fun emit(value: List<ActivityItem>) {
        // Only items accepted by deletedFilter are kept, and each becomes a DeleteAllItem built
        // with true as its first argument.
        downstream.emit(value.filter(ActivityDisplayableItemFilters.deletedFilter).map { DeleteAllItem(true, it) })
    }
}
