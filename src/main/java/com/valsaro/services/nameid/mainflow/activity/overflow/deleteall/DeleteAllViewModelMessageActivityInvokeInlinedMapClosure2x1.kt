/*
 * Exposes a source flow as a flow of DeleteAllItem lists, sending every value it emits through
 * MessageActivityMapCollector.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import com.valsaro.services.nameid.domain.model.DeleteAllItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteAllViewModelMessageActivityInvokeInlinedMapClosure2x1(private val source: Flow<Any?>) : Flow<List<DeleteAllItem>> {
    override suspend fun collect(collector: FlowCollector<List<DeleteAllItem>>) {
        // The flow is cold, so each collect call starts a fresh collection of the source.
        source.collect(MessageActivityMapCollector(collector))
    }
}
