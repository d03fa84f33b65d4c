/*
 * Lets AddOrUpdateCallerUseCase run as a suspend block that takes a CoroutineScope, using the use
 * case and caller fixed at construction.
 */
package com.valsaro.services.nameid.core.domain.usecase.caller

import com.valsaro.services.nameid.model.Caller

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that adds or updates the given caller.
 */
internal class AddOrUpdateCallerUseCaseInvokeAsyncClosure(
    private val useCase: AddOrUpdateCallerUseCase,
    private val caller: Caller
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        useCase.addOrUpdateCaller(caller)
    }
}
