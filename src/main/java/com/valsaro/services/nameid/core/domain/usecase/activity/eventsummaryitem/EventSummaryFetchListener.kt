package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.utility.ObserverState

/**
 * Listener for event summary fetch operations.
 */
interface EventSummaryFetchListener<T> {
    /**
     * Called when the fetch state changes.
     */
    fun onStateChanged(state: ObserverState<out T>)
}
