/*
 * Packs a delete use case and one item into a suspend function of CoroutineScope; invoking it
 * ignores the scope and deletes that item through the use case.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.model.activity.EventSummaryItem
import kotlinx.coroutines.CoroutineScope

internal class DeleteEventSummaryItemFromRealmUseCaseImplExecuteSyncClosure(
    private val useCase: DeleteEventSummaryItemFromRealmUseCaseImpl,
    private val item: EventSummaryItem
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        useCase.invoke(item)
    }
}
