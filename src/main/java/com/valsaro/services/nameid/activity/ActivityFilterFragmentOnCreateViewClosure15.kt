package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.account.AccountState

internal class ActivityFilterFragmentOnCreateViewClosure15 (private val fragment: ActivityFilterFragment)
    : (AccountState) -> Unit {

    fun onAccountUpdate2 (accountState: AccountState) {
        fragment.onAccountUpdate(accountState)
    }

    override fun invoke (accountState: AccountState) {
        onAccountUpdate2(accountState)
    }
}
