/*
 * Adapts a flow of activity-item lists into a flow of DeleteAllItem lists by routing every
 * emission through CallActivityCollector.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import com.valsaro.services.nameid.domain.model.DeleteAllItem
import com.valsaro.services.nameid.model.activity.ActivityItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallActivityItemsFlow(
    private val upstream: Flow<List<ActivityItem>>
) : Flow<List<DeleteAllItem>> {

    override suspend fun collect(collector: FlowCollector<List<DeleteAllItem>>) {
        // Nothing runs until collect is called, and each collection starts a new upstream
        // collection.
        upstream.collect(CallActivityCollector(downstream = collector))
    }
}
