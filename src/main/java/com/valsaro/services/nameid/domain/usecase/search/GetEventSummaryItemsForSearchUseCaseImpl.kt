/*
 * Implements the event-summary search contract, holding an EventSummaryItemDao that defaults to
 * the Realm-backed implementation and can be replaced through the constructor.
 */
package com.valsaro.services.nameid.domain.usecase.search

import com.valsaro.services.nameid.domain.database.eventsummaryitem.EventSummaryItemDao
import com.valsaro.services.nameid.domain.database.eventsummaryitem.EventSummaryItemDaoRealmImpl

class GetEventSummaryItemsForSearchUseCaseImpl(
    private val eventSummaryItemDao: EventSummaryItemDao = EventSummaryItemDaoRealmImpl()
) : GetEventSummaryItemsForSearchUseCase {

}
