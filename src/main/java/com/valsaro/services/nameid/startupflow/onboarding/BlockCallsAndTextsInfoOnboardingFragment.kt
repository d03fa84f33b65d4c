/*
 * Shows an informational onboarding page about blocking calls and texts, with one acknowledge
 * button. The button handler sends an analytics beacon, then tells the activity-scoped
 * OnboardingViewModel that the page was shown and asks it to advance the flow. onCreateView
 * assigns the lateinit views, so it must run before onResume gives topView accessibility focus.
 * The page's slot in the flow comes from the constructor and defaults to 3.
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
import com.valsaro.services.nameid.utility.setAccessibilityFocus
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Suppress("UNUSED_PARAMETER")
class BlockCallsAndTextsInfoOnboardingFragment(private val position: Int = 3) : OnboardingFragment() {

    /**
     * Resolved from Koin on first use, which here is the first button tap, not when the fragment
     * is constructed.
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by lazy { getKoinScope().get() }
    private lateinit var topView: View
    private lateinit var positionMarker: OOBEPositionMarker
    /**
     * Activity-scoped, so the shown flag and the advance call act on state shared by all
     * onboarding pages of the hosting activity.
     */
    private val viewModel: OnboardingViewModel by activityViewModel()

    override fun getPosition(): Int {
        return position
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_block_calls_and_texts, container, false)

        view.findViewById<NameIDButton>(R.id.onboarding_affirm_button).setOnClickListener { onGotItClicked(it) }
        topView = view.findViewById(R.id.feature_display_icon)
        positionMarker = view.findViewById(R.id.positionMarker)
        bindPositionMarker(positionMarker)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Sets accessibility focus on each resume, including when returning to this page.
        topView.setAccessibilityFocus()
    }

    private fun onGotItClicked(view: View) {
        beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.GOT_IT)
            .put("View", Beacon217View.OOBE.name)
            .put("Subview", Beacon217View.OOBE.Subviews.BLOCK_CALLS_AND_TEXTS.name)
            .send()

        // The page is flagged as shown before the flow advances to the next page.
        viewModel.markBlockCallsAndTextsShown()
        viewModel.advance()
    }

    companion object
}
