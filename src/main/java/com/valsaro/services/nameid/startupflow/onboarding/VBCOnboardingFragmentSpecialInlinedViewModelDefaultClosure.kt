/*
 * Returns the fragment it holds, so the fragment itself serves as the view-model store owner.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import androidx.fragment.app.Fragment

class VBCOnboardingFragmentSpecialInlinedViewModelDefaultClosure(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }

}
