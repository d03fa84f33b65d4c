package com.valsaro.services.nameid.core.domain.usecase.activity

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.activity.EventSummaryItem

/**
 * Abstraction for event summary access.
 */
interface EventSummaryRepository {

    /** Removes outstanding event summary items. */
    suspend fun deleteOutstandingItems()

    /**
     * Fetches event summaries for the given SIM state.
     *
     * The [days] parameter controls how many days of history to request (default 30).
     */
    suspend fun fetchEventSummaries(
        simAuthState: SIMAuthState,
        days: Int = 30,
    ): List<EventSummaryItem>?

    /**
     * Clears the event summary entries for the given SIM state.
     */
    suspend fun clearEventSummaries(simAuthState: SIMAuthState)

    /**
     * Deletes the given event summary items and reports whether it succeeded.
     */
    suspend fun deleteEventSummaryItems(vararg items: EventSummaryItem): Boolean
}
