/*
 * A flow collector that drops result changes with empty lists and forwards the others to the
 * wrapped collector unchanged.
 */
package com.valsaro.services.nameid.core.database.features

import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class SupportedFeaturesFilterCollector<T>(
    private val collector: FlowCollector<ResultsChange<T>>,
) : FlowCollector<ResultsChange<T>> {
    // Passes on only changes whose results are not empty
    override suspend fun emit(value: ResultsChange<T>) {
        // An empty result is therefore never seen downstream.
        if (value.list.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
