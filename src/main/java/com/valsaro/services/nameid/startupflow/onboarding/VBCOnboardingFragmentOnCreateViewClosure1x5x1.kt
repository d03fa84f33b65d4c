/*
 * Function object that opts the given fragment out whenever it is invoked.
 */
package com.valsaro.services.nameid.startupflow.onboarding

internal class VBCOnboardingFragmentOnCreateViewClosure1x5x1(
    private val fragment: VBCOnboardingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.optOut()
    }
}
