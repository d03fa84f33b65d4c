package com.valsaro.services.nameid.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the number of ActivityItem entries in each list of the upstream flow.
class ActivityViewModelUpdateNumberOfTabItemsInvokeSuspendInlinedMapClosure1x2(
    private val upstream: Flow<List<*>>,
) : Flow<Int> {
    /**
     * Each upstream list produces exactly one count, so an empty list emits 0.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ActivityItemCountCollector(collector))
    }
}
