/*
 * Sorts each incoming DeleteAllItem list and forwards the sorted copy downstream.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import com.valsaro.services.nameid.domain.model.DeleteAllItem
import kotlinx.coroutines.flow.FlowCollector

class SpecialMapCollector<T>(private val collector: FlowCollector<List<DeleteAllItem>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // sortedWith returns a new list and leaves the incoming list untouched; a new comparator
        // is built for every emission.
        @Suppress("UNCHECKED_CAST")
        collector.emit((value as List<DeleteAllItem>).sortedWith(DeleteAllViewModelFilteredActivityLambdaInlinedSortedByDescendingClosure1x1<DeleteAllItem>()))
    }
}
