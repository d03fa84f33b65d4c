/*
 * Implements the event-summary lookup by passing the item straight to the DAO. The service locator
 * supplies that DAO when none is passed in.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import androidx.compose.runtime.internal.StabilityInferred

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable

@StabilityInferred(parameters = 0)
class CheckRealmForEventSummaryItemUseCaseImpl(
    private val eventSummaryItemDao: EventSummaryItemDao = AppServiceLocator.getEventSummaryItemDao()
) : CheckRealmForEventSummaryItemUseCase {

    /**
     * The item goes through unchanged, and a null result comes from the DAO, because nothing here
     * caches or checks.
     */
    override fun checkRealm(item: RecentActivityDisplayable): EventSummaryItem? {
        return eventSummaryItemDao.getEventSummaryItem(item)
    }
}
