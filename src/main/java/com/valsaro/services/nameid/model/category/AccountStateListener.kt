package com.valsaro.services.nameid.model.category

import com.valsaro.services.nameid.model.account.AccountState

interface AccountStateListener {
    fun onAccountStateUpdate(state: AccountState)
}
