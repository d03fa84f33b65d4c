/*
 * Picks creation extras: the supplied function's result when one is given, or else the host
 * activity's default extras. requireActivity throws when the fragment is detached.
 */
package com.valsaro.services.nameid.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ReportDialogFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val function: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
