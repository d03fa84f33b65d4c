/*
 * Returns the host activity's default view model factory, so view models are built with that
 * factory. requireActivity throws when the fragment is detached.
 */
package com.valsaro.services.nameid.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ReportDialogFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
