/*
 * Holds a predicate for dropping activity entries flagged for deletion. It returns true for
 * entries to keep, so it can be passed straight to a list's filter.
 */
package com.valsaro.services.nameid.utility

import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem

object ActivityDisplayableItemFilters {
    /**
     * Excludes items that are marked as deleted
     */
    val deletedFilter: (ActivityDisplayable) -> Boolean = {
        when (it) {
            is ActivityItem -> !it.deleteRecord
            is EventSummaryItem -> !it.deleteRecord
            else -> true
        }
    }
}
