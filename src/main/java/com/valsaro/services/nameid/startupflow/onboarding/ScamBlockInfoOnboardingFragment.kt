/*
 * Shows the onboarding page about scam-blocked calls and records the user's acknowledgement.
 * onCreateView inflates the layout, wires the affirm button to onGotItClicked, and binds the
 * position marker through the base class. On tap, the fragment logs the event and reports it
 * through AnalyticsWrapper. It then sends a GOT_IT beacon for the SCAM_BLOCK subview, marks the
 * page as shown, and stores a beacon value before advancing.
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
import com.valsaro.services.nameid.ui.carousel.OOBEPositionMarker
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.LogUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * A fragment that informs the user about the NameID experience for scam blocked calls
 */
class ScamBlockInfoOnboardingFragment(
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private var position: Int = 0
) : OnboardingFragment() {
    /**
     * The AnalyticsWrapper comes from the constructor and defaults to the global instance, while
     * the beacon provider and view model come from Koin.
     */
    private val beaconBuilderProvider by inject<BeaconBuilderProvider>()
    private val onboardingViewModel by activityViewModel<OnboardingViewModel>()

    private lateinit var positionMarker: OOBEPositionMarker

    /**
     * Returns 0 unless the constructor was given another position.
     */
    override fun getPosition() = position

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_scam_block_info_onboarding,
            container, false)

        rootView.findViewById<Button>(R.id.onboarding_affirm_button).setOnClickListener {
            onGotItClicked(it)
        }

        positionMarker = rootView.findViewById(R.id.positionMarker)
        bindPositionMarker(positionMarker)

        return rootView
    }

    @Suppress("unused_parameter")
    private fun onGotItClicked(v: View) {
        LogUtil.info(TAG, "User clicked through scam block info onboarding.")
        // Reports the event through AnalyticsWrapper, separately from the Beacon217 path below.
        analyticsWrapper.trackEvent("OOBE", "Scam Block Enabled")
        beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.GOT_IT)
            .put("View", Beacon217View.OOBE.name)
            .put("Subview", Beacon217View.OOBE.Subviews.SCAM_BLOCK.name)
            .send()
        // The page is marked in the activity-scoped view model before the beacon value is stored
        // and the flow advances.
        onboardingViewModel.markScamShown()
        // Stores -1 under this key, using the same wrapper as trackEvent.
        analyticsWrapper.putBeaconValue("BEACON_207_SCAM_BLOCK_ACTION", -1)
        onboardingViewModel.advance()
    }
    companion object {
        /**
         * Passed to LogUtil.info as the tag for this fragment's log lines.
         */
        private val TAG: String = "ScamBlockInfoOnboFrag#"
    }
}
