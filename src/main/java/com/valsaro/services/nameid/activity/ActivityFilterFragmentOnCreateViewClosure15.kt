/*
 * Passes account-state updates on to the fragment; the Any? parameter lets it sit behind an
 * untyped observer adapter.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.account.AccountState

internal class ActivityFilterFragmentOnCreateViewClosure15 (private val fragment: ActivityFilterFragment)
    : (Any?) -> Unit {

    fun onAccountUpdate2 (accountState: AccountState) {
        fragment.onAccountStateChanged(accountState)
    }

    override fun invoke (accountState: Any?) {
        // Unchecked cast: null or any other type throws here.
        onAccountUpdate2(accountState as AccountState)
    }
}
