package com.valsaro.services.nameid.model.category

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.domain.usecase.features.ObserveAccountStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Passes the account state to its subscribers while they are subscribed, in the scope set by [setScope].
 */
class AccountStateModel(
    private val observeAccountStateUseCase: ObserveAccountStateUseCase = AppServiceLocator.getObserveAccountStateUseCase()
) {
    private val listeners = mutableSetOf<AccountStateListener>()
    private var scope: CoroutineScope? = null
    private var job: Job? = null

    fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    fun subscribe(listener: AccountStateListener) {
        listeners.add(listener)
        if (job == null) {
            job = scope?.launch {
                observeAccountStateUseCase.observe().collect { state ->
                    listeners.toList().forEach { it.onAccountStateUpdate(state) }
                }
            }
        }
    }

    fun unsubscribe(listener: AccountStateListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            job?.cancel()
            job = null
        }
    }
}
