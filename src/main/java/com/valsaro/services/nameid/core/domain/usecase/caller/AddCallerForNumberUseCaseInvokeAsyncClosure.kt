package com.valsaro.services.nameid.core.domain.usecase.caller

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that adds a caller for the given E.164 number.
 */
internal class AddCallerForNumberUseCaseInvokeAsyncClosure(
    private val useCase: AddCallerForNumberUseCase,
    private val e164number: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the call runs wherever this block is invoked.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        useCase.addCallerForNumber(e164number)
    }
}
