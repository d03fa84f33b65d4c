/*
 * Maps a flow of lists to a flow of Booleans, emitting true for each empty list and false
 * otherwise, by way of IsEmptyFlowCollector.
 */
package com.valsaro.services.nameid.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityFilterViewModelIsEmptyInvokeInlinedMapClosure2x1(private val source: Flow<List<*>>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(IsEmptyFlowCollector<Any?>(collector))
    }
}
