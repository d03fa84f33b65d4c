/*
 * A suspend function object that emits the concatenation of two DeleteAllItem lists to the
 * collector it is given.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import com.valsaro.services.nameid.domain.model.DeleteAllItem
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteAllViewModelUnfilteredActivityClosure2x1 :
    suspend (FlowCollector<List<DeleteAllItem>>, List<DeleteAllItem>, List<DeleteAllItem>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<List<DeleteAllItem>>,
        first: List<DeleteAllItem>,
        second: List<DeleteAllItem>
    ) {
        // Order is kept, first then second, and an empty side adds nothing: [a] + [] emits [a].
        collector.emit(first + second)
    }
}
