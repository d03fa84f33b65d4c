/*
 * Returns the same fragment it was built with, so it can serve wherever a producer of the view
 * model store owner is expected.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import androidx.fragment.app.Fragment

class DeleteAllFragmentSpecialInlinedViewModelDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
