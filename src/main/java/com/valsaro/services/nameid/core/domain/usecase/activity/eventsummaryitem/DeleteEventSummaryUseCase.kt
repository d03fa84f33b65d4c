/*
 * Deletes event summary items through the event summary repository and reports the repository's
 * Boolean result.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import org.koin.core.annotation.Single

/**
 * Koin keeps one shared instance of this use case.
 */
@Single
class DeleteEventSummaryUseCase(
    private val eventSummaryRepo: EventSummaryRepository = AppServiceLocator.getEventSummaryRepository()
) {
    /**
     * Calling with no items still forwards an empty array to the repository.
     */
    suspend fun deleteEventSummaries(vararg items: EventSummaryItem): Boolean {
        return eventSummaryRepo.deleteEventSummaryItems(*items)
    }
}
