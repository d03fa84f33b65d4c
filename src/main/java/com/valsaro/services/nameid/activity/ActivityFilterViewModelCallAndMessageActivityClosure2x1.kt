package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.ActivityDisplayableItemFilters

import kotlinx.coroutines.flow.FlowCollector

/**
 * Merges activity and event summary items, applies the view model's type filter and the
 * deleted-item filter, and emits the result newest first.
 */
internal class ActivityFilterViewModelCallAndMessageActivityClosure2x1(
    private val viewModel: ActivityFilterViewModel
) : suspend (FlowCollector<List<ActivityDisplayable>>, List<ActivityItem>, List<EventSummaryItem>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<List<ActivityDisplayable>>,
        activityItems: List<ActivityItem>,
        eventSummaryItems: List<EventSummaryItem>
    ) {
        // Filtering runs before sorting, so only kept items are sorted. The sort is stable, so at
        // equal timestamps activity items stay ahead of event summary items. Two empty inputs emit
        // an empty list.
        collector.emit(
            (activityItems + eventSummaryItems)
                .filter(viewModel.typeFilter)
                .filter(ActivityDisplayableItemFilters.deletedFilter)
                .sortedByDescending { it.timeStamp }
        )
    }
}
