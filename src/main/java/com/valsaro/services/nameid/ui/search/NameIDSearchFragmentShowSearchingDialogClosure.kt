/*
 * Ignores the received Caller and Long pair and dismisses the held dialog, even if the host has
 * already saved its state.
 */
package com.valsaro.services.nameid.ui.search

import androidx.fragment.app.DialogFragment

import com.valsaro.services.nameid.model.Caller

internal class NameIDSearchFragmentShowSearchingDialogClosure(
    private val fragment: DialogFragment
) : (Pair<Caller, Long>) -> Unit {
    override fun invoke(data: Pair<Caller, Long>) {
        fragment.dismissAllowingStateLoss()
    }
}
