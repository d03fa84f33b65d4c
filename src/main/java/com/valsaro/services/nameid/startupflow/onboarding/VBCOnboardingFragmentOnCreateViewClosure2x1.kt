/*
 * Callback that calls optOut on the fragment it was built with, each time it runs.
 */
package com.valsaro.services.nameid.startupflow.onboarding

internal class VBCOnboardingFragmentOnCreateViewClosure2x1(private val fragment: VBCOnboardingFragment) : () -> Unit {
    override fun invoke() {
        fragment.optOut()
    }
}
