/*
 * Wraps a single mark-for-deletion call as a suspending block that takes a coroutine scope, so it
 * can be handed to code that runs such blocks.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that marks the given activity entries for deletion.
 */
internal class MarkActivityForDeletionUseCaseExecuteSyncClosure(
    private val useCase: MarkActivityForDeletionUseCase,
    private val controlNumbers: List<Int>,
    private val deleteAfter: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the block only forwards the stored control numbers and flag
     * to the use case.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        useCase.markActivityForDeletion(controlNumbers, deleteAfter)
    }
}
