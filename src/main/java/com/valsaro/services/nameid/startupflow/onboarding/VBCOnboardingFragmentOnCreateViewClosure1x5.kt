/*
 * When invoked, shows the maybe-later dialog in the fragment's child fragment manager, then sets
 * the fragment's permission state to 0. It reports the choice three ways: an event-manager log, an
 * analytics event and a beacon built from the activity with false.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.Beacon216Object

internal class VBCOnboardingFragmentOnCreateViewClosure1x5(private val fragment: VBCOnboardingFragment) : () -> Unit {
    override fun invoke() {
        NameIDDialogBuilder.Templates
            .maybeLaterDialog(VBCOnboardingFragmentOnCreateViewClosure1x5x1(fragment))
            .show(fragment.childFragmentManager)
        fragment.setPermissionState(0)
        fragment.eventManager.logEvent(fragment.requireContext(), "Contact_permissions_denied_modal_click_Maybe_later")
        fragment.analyticsWrapper.trackEvent(
            "OOBE",
            "VBC Later"
        )
        AnalyticsWrapper.sendBeacon216(
            Beacon216Object.FireBeacon216FromPermissionManager(fragment.requireActivity(), false)
        )
    }
}
