package com.valsaro.services.nameid.domain.usecase.features

import android.content.Context
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.KonaUserStatus
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the account state for the given context and reports the result to the callback.
 */
internal class RefreshAccountStateUseCaseInvokeClosure4(
    private val callback: (KonaResult<KonaUserStatus>) -> Unit,
    private val useCase: RefreshAccountStateUseCase,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used; the refresh runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Passing the context makes the refresh also write the subscription state. Each call uses
        // a fresh random UUID.
        val result = useCase.refreshAccountState(context = context)
        callback(result)
    }
}
