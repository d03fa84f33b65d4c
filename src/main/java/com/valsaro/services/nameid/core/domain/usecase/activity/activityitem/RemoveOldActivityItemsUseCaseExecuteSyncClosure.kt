package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import java.util.Date
import kotlinx.coroutines.CoroutineScope

// Coroutine body that removes items older than the given limit through the use case.
internal class RemoveOldActivityItemsUseCaseExecuteSyncClosure(
    private val useCase: RemoveOldActivityItemsUseCase,
    private val retentionLimit: Date,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the cut-off is fixed when the closure is built.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        useCase.removeOldItems(retentionLimit)
    }
}
