/*
 * Takes a Throwable, ignores it, and dismisses the held dialog with the same state-loss-tolerant
 * dismissal.
 */
package com.valsaro.services.nameid.ui.search

import androidx.fragment.app.DialogFragment

internal class NameIDSearchFragmentShowSearchingDialogClosure2(
    private val fragment: DialogFragment
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.dismissAllowingStateLoss()
    }
}
