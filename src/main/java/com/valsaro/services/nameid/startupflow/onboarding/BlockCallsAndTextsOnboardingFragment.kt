/*
 * Shows an onboarding page that offers to update a block list or to put it off. Both buttons
 * respond only while Feature.PNB_MESSAGING is enabled; otherwise a tap does nothing and the page
 * stays put. The update path asks the shared OnboardingViewModel to update the block list and logs
 * an event. The maybe-later path sends a beacon and logs a different event. Both paths then mark
 * the page shown and advance. The beacon provider is resolved lazily, while the event manager is
 * fetched as soon as the fragment is constructed.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.ui.NameIDButton
import com.valsaro.services.nameid.ui.carousel.OOBEPositionMarker
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.setAccessibilityFocus
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Suppress("UNUSED_PARAMETER")
class BlockCallsAndTextsOnboardingFragment(private val position: Int = 3) : OnboardingFragment() {

    private val beaconBuilderProvider: BeaconBuilderProvider by lazy { getKoinScope().get() }
    /**
     * Read from AppServiceLocator during construction, so the locator instance must already exist
     * when this fragment is created.
     */
    private val eventManager = AppServiceLocator.instance.getEventManager()
    private lateinit var topView: View
    private lateinit var positionMarker: OOBEPositionMarker
    /**
     * Shared with the hosting activity, so block list updates and flow progress apply across all
     * onboarding pages.
     */
    private val viewModel: OnboardingViewModel by activityViewModel()

    override fun getPosition(): Int {
        return position
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_block_calls_and_texts_onboarding, container, false)

        topView = view.findViewById(R.id.feature_display_icon)
        positionMarker = view.findViewById(R.id.positionMarker)

        view.findViewById<NameIDButton>(R.id.onboarding_update_blockList_button).setOnClickListener { onUpdateBlockListClicked(it) }
        view.findViewById<NameIDButton>(R.id.onboarding_opt_out_button).setOnClickListener { onMaybeLaterClicked(it) }

        bindPositionMarker(positionMarker)

        return view
    }

    override fun onResume() {
        super.onResume()
        topView.setAccessibilityFocus()
    }

    private fun onUpdateBlockListClicked(view: View) {
        // With the flag off, the tap is ignored and the view model is not touched.
        if (Feature.PNB_MESSAGING.isEnabled()) {
            // Uses requireContext(), so this must run while the fragment is attached, as it is
            // during a click.
            viewModel.updateBlockList(requireContext())
            eventManager.logEvent(requireContext(), "OOBE_PNB_click_update_block_list")
            viewModel.markBlockCallsAndTextsShown()
            viewModel.advance()
        }
    }

    /**
     * Unlike the update path, this path also sends a Beacon217 beacon with the OOBE view and this
     * subview.
     */
    private fun onMaybeLaterClicked(view: View) {
        if (Feature.PNB_MESSAGING.isEnabled()) {
            beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.MAYBE_LATER)
                .put("View", Beacon217View.OOBE.name)
                .put("Subview", Beacon217View.OOBE.Subviews.BLOCK_CALLS_AND_TEXTS.name)
                .send()

            eventManager.logEvent(requireContext(), "OOBE_PNB_click_maybe_later")
            // Both paths flag the page as shown, whichever option was chosen, so the flow
            // continues either way.
            viewModel.markBlockCallsAndTextsShown()
            viewModel.advance()
        }
    }

    companion object
}
