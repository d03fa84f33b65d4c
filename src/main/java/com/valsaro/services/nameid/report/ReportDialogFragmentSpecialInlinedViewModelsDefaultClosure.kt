package com.valsaro.services.nameid.report

import androidx.fragment.app.Fragment

/**
 * Returns the same [fragment] each time this provider is called.
 */
class ReportDialogFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {

    /**
     * Returns the same instance on every call, with no copy or lookup.
     */
    override fun invoke(): Fragment = fragment
}
