/*
 * Exposes EventSummaryRepository.deleteOutstandingItems as a suspend call. Each dependency
 * defaults to an instance from the service locators or to Dispatchers.IO, so callers can build it
 * without arguments.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Business operator that removes outstanding event summary items.
 */
class DeleteOutstandingEventSummaryItemsUseCase(
    private val coroutineScope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val eventSummaryRepository: EventSummaryRepository = AppServiceLocator.getEventSummaryRepository(),
) {
    /**
     * Delete any outstanding event summary items
     */
    suspend fun deleteOutstandingItems() {
        // Runs in the caller's coroutine context, suspends until the repository returns, and lets
        // any exception from it reach the caller.
        eventSummaryRepository.deleteOutstandingItems()
    }
}
