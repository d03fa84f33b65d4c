/*
 * Collects the item-list flow: each emitted list is submitted to the fragment's adapter first, and
 * then setupObservers runs, so it runs once for every emission.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import com.valsaro.services.nameid.domain.model.DeleteAllItem
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteAllFragmentSetupRecyclerViewClosure1x1(private val fragment: DeleteAllFragment) : FlowCollector<List<DeleteAllItem>> {
    override suspend fun emit(value: List<DeleteAllItem>) {
        fragment.recyclerAdapter.submitList(value)
        fragment.setupObservers()
    }
}
