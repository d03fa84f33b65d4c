/*
 * Supplies the ViewModelStore of the fragment's host activity, so view models fetched through it
 * are scoped to the activity.
 */
package com.valsaro.services.nameid.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ReportDialogFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
