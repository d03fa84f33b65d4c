/*
 * Predicate for the paging filter: it keeps an item whose deleteRecord flag is false.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem

/**
 * Filters out items that are marked for deletion.
 */
internal class DeleteRecordFilter : suspend (ActivityDisplayable) -> Boolean {

    override suspend fun invoke (displayable: ActivityDisplayable): Boolean {
        // True keeps the item, so deleteRecord true returns false and the item is dropped.
        return !displayable.deleteRecord
    }
}
