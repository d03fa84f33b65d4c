/*
 * Runs the scam-block step of onboarding. It inflates the step's layout, registers itself with the
 * activity-scoped onboarding view model and wires a turn-on button and an opt-out button. Either
 * button records analytics, marks the scam step as shown and then shows a confirmation dialog.
 * Scam block is turned on in the model only on the turn-on path. The view model's advance is
 * handed to each dialog as its callback, so onboarding moves on only through that dialog.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.scamBlock.ScamBlock
import com.valsaro.services.nameid.ui.carousel.OOBEPositionMarker
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * the platform needs in order to recreate the fragment. The other arguments let callers supply
 * their own model, event manager and analytics wrapper.
 */
class ScamBlockOnboardingFragment(
    private val model: ScamBlock.Model = ScamBlock.getModel(),
    private val eventManager: EventManager = EventManager(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    position: Int = 0
) : OnboardingFragment() {
    companion object

    private val logTag = "ScamBlockOnboFrag#"

    private val beaconBuilderProvider: BeaconBuilderProvider by inject()
    private val viewModel: OnboardingViewModel by activityViewModel()

    private var position = position

    override fun getPosition() = position

    private lateinit var positionMarker: OOBEPositionMarker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_scam_block_onboarding, container, false)

        // The view model comes from the activity, so any fragment in the same activity that asks
        // for it gets this same instance.
        viewModel.setFragment(this)

        view.findViewById<Button>(R.id.onboarding_affirm_button).setOnClickListener { onAffirmClicked(this, it)}
        view.findViewById<Button>(R.id.onboarding_opt_out_button).setOnClickListener { onOptOutClicked(this, it)}

        positionMarker = view.findViewById(R.id.positionMarker)
        bindPositionMarker(positionMarker)

        return view
    }

    /**
     * Records the turn-on choice and marks the step shown, then hands off to turnOnScamBlock,
     * which changes the model and shows the dialog.
     */
    private fun onAffirmClicked(fragment: ScamBlockOnboardingFragment, view: View) {
        fragment.analyticsWrapper.trackEvent("OOBE", "Scam Block Turn On")

        fragment.viewModel.markScamShown()
        fragment.turnOnScamBlock()
    }

    /**
     * Sends beacon 217 tagged with the OOBE view and the scam-block subview, then follows the same
     * mark-then-dispatch order as the turn-on path.
     */
    private fun onOptOutClicked(fragment: ScamBlockOnboardingFragment, view: View) {
        fragment.beaconBuilderProvider.getBeacon217(
            Beacon217View.OOBE.Actions.MAYBE_LATER)
            .put(
                "View",
                Beacon217View.OOBE.name
            )
            .put(
                "Subview",
                Beacon217View.OOBE.Subviews.SCAM_BLOCK.name
            )
            .send()

        fragment.analyticsWrapper.trackEvent(
            "OOBE",
            "Scam Block Later"
        )

        fragment.viewModel.markScamShown()
        fragment.optOutScamBlock()
    }

    private fun optOutScamBlock() {
        LogUtil.debug(logTag, "User opted out of scam block in onboarding.")
        eventManager.logEvent(
            requireContext(),
            "OOBE_Scam_Block_click_maybe_later"
        )

        NameIDDialogBuilder.Templates
            .scamBlockOptOutDialog(requireContext()) {
                // Advance runs only from the dialog's callback and not right after show, so the
                // step stays on screen until the dialog calls back.
                viewModel.advance()
            }.show(childFragmentManager)

        // 0 records that the user opted out
        analyticsWrapper.putBeaconValue(
            "BEACON_207_SCAM_BLOCK_ACTION",
            0
        )
    }

    private fun turnOnScamBlock() {
        LogUtil.debug(logTag, "User turned on scam block in onboarding.")
        // Turns scam block on in the model, passing "OOBE" as the source of the change.
        model.turnOn(requireContext(), "OOBE")

        eventManager.logEvent(
            requireContext(),
            "OOBE_Scam_Block_click_turn_on"
        )
        NameIDDialogBuilder.Templates
            .scamBlockTurnedOnDialog(viewModel::advance)
            .show(childFragmentManager)

        // 1 records that the user turned scam block on
        analyticsWrapper.putBeaconValue(
            "BEACON_207_SCAM_BLOCK_ACTION",
            1
        )
    }
}
