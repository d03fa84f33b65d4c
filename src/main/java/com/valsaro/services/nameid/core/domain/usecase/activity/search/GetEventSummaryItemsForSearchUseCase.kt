/*
 * Exposes event summary items for search either as a one-time list or as a Flow from the DAO,
 * which defaults to the one from AppServiceLocator when none is passed.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.search

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.model.activity.EventSummaryItem

import kotlinx.coroutines.flow.Flow

import org.koin.core.annotation.Single

@Single
class GetEventSummaryItemsForSearchUseCase(
    private val eventSummaryItemDao: EventSummaryItemDao = AppServiceLocator.instance.getEventSummaryItemDao()
) {

    fun getEventSummaryItems(): List<EventSummaryItem> = eventSummaryItemDao.getAllSummaryItems()
    fun getEventSummaryItemsFlow(): Flow<List<EventSummaryItem>> = eventSummaryItemDao.observeSummaryItems()
}
