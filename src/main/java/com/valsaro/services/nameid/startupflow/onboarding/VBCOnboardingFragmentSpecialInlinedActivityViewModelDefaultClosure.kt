/*
 * Supplies the fragment's host activity as the store owner; requireActivity throws
 * IllegalStateException if the fragment is not attached when this runs.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class VBCOnboardingFragmentSpecialInlinedActivityViewModelDefaultClosure(private val fragment: Fragment) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }

}
