package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that deletes the outstanding event summary items of [useCase].
 */
internal class DeleteOutstandingEventSummaryItemsUseCaseExecuteSyncClosure(
    private val useCase: DeleteOutstandingEventSummaryItemsUseCase
) : suspend (CoroutineScope) -> Unit {
    /**
     * Adapts the use case to a suspend (CoroutineScope) -> Unit block, so it can be passed where a
     * coroutine body is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        useCase.deleteOutstandingItems()
    }
}
