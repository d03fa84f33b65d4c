/*
 * Forwards to a Boolean collector whether each received list is empty; an empty list emits true
 * and any other list emits false.
 */
package com.valsaro.services.nameid.activity

import kotlinx.coroutines.flow.FlowCollector

class IsEmptyFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>) {
        collector.emit(value.isEmpty())
    }
}
