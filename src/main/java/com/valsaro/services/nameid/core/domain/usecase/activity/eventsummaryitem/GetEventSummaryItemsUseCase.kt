/*
 * Exposes the DAO's observed event summary items as a Flow; @Single makes Koin share one instance
 * of this use case.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.model.activity.EventSummaryItem

import kotlinx.coroutines.flow.Flow

import org.koin.core.annotation.Single

@Single
class GetEventSummaryItemsUseCase(
    private val eventSummaryItemDao: EventSummaryItemDao
) {

    fun getEventSummaryItems(): Flow<List<EventSummaryItem>> =
        eventSummaryItemDao.observeSummaryItems()
}
