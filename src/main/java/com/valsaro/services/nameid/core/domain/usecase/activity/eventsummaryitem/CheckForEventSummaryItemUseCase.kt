package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import org.koin.core.annotation.Single

/**
 * Use Case: Check to see if a call in the call log corresponds to an Event Summary item that has been stored in Realm.
 * Single responsibility: Find an event summary item that is stored in Realm.
 */
@Single
class CheckForEventSummaryItemUseCase(
    private val eventSummaryItemDao: EventSummaryItemDao = AppServiceLocator.getEventSummaryItemDao()
) {

    /**
     * Converts the call log to an EventSummaryItem and checks to see if the item has already been stored in Realm.
     */
    fun findEventSummaryItem(item: RecentActivityDisplayable): EventSummaryItem? {
        // A null result means the DAO yielded no stored item, and callers must handle that. The
        // call does not suspend, so it runs on the caller's thread.
        return eventSummaryItemDao.convertToSummaryItem(item)
    }
}
