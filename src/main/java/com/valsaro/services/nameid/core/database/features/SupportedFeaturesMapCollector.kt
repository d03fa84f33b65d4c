package com.valsaro.services.nameid.core.database.features

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same behavior as AccountFeaturesItemsCollector; unlike the filter collector, empty results
 * become null.
 */
class SupportedFeaturesMapCollector<T>(
    private val collector: FlowCollector<T?>,
) : FlowCollector<ResultsChange<T>> {
    // Emits the first result, or null when there is none
    override suspend fun emit(value: ResultsChange<T>) {
        collector.emit(value.list.getOrNull(0))
    }
}
