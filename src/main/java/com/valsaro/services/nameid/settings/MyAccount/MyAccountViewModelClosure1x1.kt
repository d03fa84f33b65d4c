package com.valsaro.services.nameid.settings.MyAccount

import com.valsaro.services.nameid.model.account.AccountState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects account state changes and updates the view model accordingly.
 */
internal class MyAccountViewModelClosure1x1(
    private val model: MyAccountViewModel
) : FlowCollector<AccountState> {
    /**
     * Sets the current account state to the emitted value.
     */
    override suspend fun emit(value: AccountState) {
        // Each emission overwrites the previous state, so the view model holds the latest emitted
        // AccountState.
        model.accountState.value = value
    }
}
