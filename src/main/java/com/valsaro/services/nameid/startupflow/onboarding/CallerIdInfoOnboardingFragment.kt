/*
 * Shows an informational caller ID onboarding page with a single confirm button. Tapping it sends
 * a GOT_IT beacon tagged with the OOBE view and caller-ID subview, then tracks an analytics event
 * and stores -1 under the caller-ID action beacon key. It then marks caller ID as shown on the
 * activity-scoped view model and advances it. The position from the constructor is reported
 * through getPosition, and the position marker is bound while the view is built. onResume relies
 * on onCreateView having already assigned topView.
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
import com.valsaro.services.nameid.utility.setAccessibilityFocus
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CallerIdInfoOnboardingFragment(
        private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
        private var position: Int = 1
) : OnboardingFragment() {

    companion object

    private val logTag = "CallerIdInfoOnboFrag#"

    /**
     * Resolved from the Koin scope on first access, which only happens in the click handler.
     */
    private val beaconProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<BeaconBuilderProvider>()
    }

    /**
     * Scoped to the hosting activity, so any fragment in the same activity that asks for it gets
     * the same instance.
     */
    private val viewModel: OnboardingViewModel by activityViewModel()

    private lateinit var topView: View

    private lateinit var positionMarker: OOBEPositionMarker

    override fun getPosition() = this.position

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_caller_id_info_onboarding, container, false)
        topView = view.findViewById(R.id.feature_display_icon)

        view.findViewById<Button>(R.id.onboarding_affirm_button).setOnClickListener {
            beaconProvider.getBeacon217(Beacon217View.OOBE.Actions.GOT_IT)
                    .put("View", Beacon217View.OOBE.name)
                    .put("Subview", Beacon217View.OOBE.Subviews.CALLER_ID.name)
                    .send()
            LogUtil.info(logTag, "User clicked through scam block info onboarding.")
            analyticsWrapper.trackEvent("OOBE", "Caller ID Enabled")
            // Stores -1 for this info-only path, next to the 0 (opt out) and 1 (turn on) stored by
            // CallerIdOnboardingFragment.
            analyticsWrapper.putBeaconValue("BEACON_207_CALLER_ID_ACTION", -1)
            // Runs before advance, so the shown flag is set before the flow moves on.
            viewModel.markCallerIdShown()
            viewModel.advance()
        }

        positionMarker = view.findViewById(R.id.positionMarker)
        bindPositionMarker(positionMarker)

        return view
    }

    override fun onResume() {
        super.onResume()
        topView.setAccessibilityFocus()
    }

}
