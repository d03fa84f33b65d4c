/*
 * Represents an account as exactly one of three cases that share AccountInfo; Trial and Premium
 * add a day count, a bundling flag and a pending status that defaults to Nonpending.
 */
package com.valsaro.services.nameid.model.account

sealed class AccountState(open val info: AccountInfo) {

    data class Basic(
        override val info: AccountInfo,
        val canAddTrial: Boolean,
        val canAddPremium: Boolean,
        val isForced: Boolean = false,
    ) : AccountState(info)

    /**
     * Unlike Basic, Trial and Premium are plain classes, so they get no generated equals, copy or
     * toString.
     */
    class Trial(
        override val info: AccountInfo,
        val daysLeft: Int,
        val canRemoveTrial: Boolean,
        val canAddPremium: Boolean,
        val isBundled: Boolean = false,
        val pendingStatus: PendingStatus = PendingStatus.Nonpending,
    ) : AccountState(info)

    class Premium(
        override val info: AccountInfo,
        val daysLeft: Int,
        val canRemovePremium: Boolean,
        val isBundled: Boolean = false,
        val pendingStatus: PendingStatus = PendingStatus.Nonpending,
    ) : AccountState(info)
}
