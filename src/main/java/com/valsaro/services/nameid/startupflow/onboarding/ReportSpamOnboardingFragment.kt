/*
 * Shows the onboarding page about reporting spam calls and records the user's acknowledgement.
 * onCreateView inflates the layout, wires the affirm button to onGotItClicked, and binds the
 * position marker through the base class. onResume pads the top icon view for the status bar. On
 * tap, the fragment sends a GOT_IT beacon for the REPORT_SPAM subview, marks the page as shown in
 * the activity-scoped view model, and then asks that view model to advance.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.ui.NameIDButton
import com.valsaro.services.nameid.ui.carousel.OOBEPositionMarker
import com.valsaro.services.nameid.utility.applyStatusBarInset
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * A fragment that informs the user about reporting spam calls
 */
class ReportSpamOnboardingFragment(
    private var position: Int = 3
) : OnboardingFragment() {
    private val beaconBuilderProvider by inject<BeaconBuilderProvider>()
    /**
     * Scoped to the host activity, so this is the same OnboardingViewModel instance that other
     * fragments in that activity obtain with activityViewModel.
     */
    private val onboardingViewModel by activityViewModel<OnboardingViewModel>()

    private lateinit var positionMarker: OOBEPositionMarker
    /**
     * Set in onCreateView and read in onResume, which runs after the view is created.
     */
    private lateinit var topView: View

    /**
     * Returns 3 unless the constructor was given another position.
     */
    override fun getPosition() = position

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_report_spam_onboarding,
                container, false)

        rootView.findViewById<NameIDButton>(R.id.onboarding_affirm_button).setOnClickListener {
            onGotItClicked(it)
        }

        topView = rootView.findViewById(R.id.feature_display_icon)
        positionMarker = rootView.findViewById(R.id.positionMarker)
        bindPositionMarker(positionMarker)

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        applyStatusBarInset(topView)
    }

    @Suppress("unused_parameter")
    private fun onGotItClicked(v: View) {
        beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.GOT_IT)
            .put("View", Beacon217View.OOBE.name)
            .put("Subview", Beacon217View.OOBE.Subviews.REPORT_SPAM.name)
            .send()
        // The page is marked as shown before advance() is called.
        onboardingViewModel.markReportScamBlockShown()
        onboardingViewModel.advance()
    }
    companion object
}
