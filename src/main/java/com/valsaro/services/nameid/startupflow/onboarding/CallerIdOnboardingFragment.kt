/*
 * Shows the caller ID onboarding page with a turn-on button and a maybe-later button. Each button
 * marks caller ID as shown on the activity-scoped view model and then opens a dialog. Turning on
 * calls model.turnOn with the source "OOBE", logs an event and shows a confirmation dialog. Opting
 * out sends a MAYBE_LATER beacon, logs an event and shows an opt-out dialog. Both dialogs advance
 * the view model from their callback, and each path stores 1 or 0 under the caller-ID action
 * beacon key.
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
import com.valsaro.services.nameid.settings.callerIdPrefs.RealmCallerIdPrefsModel
import com.valsaro.services.nameid.ui.carousel.OOBEPositionMarker
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.setAccessibilityFocus
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The defaults apply when no arguments are passed, and they let tests supply their own model,
 * event manager and analytics wrapper.
 */
class CallerIdOnboardingFragment(
        private val model: CallerIdModel = RealmCallerIdPrefsModel(),
        private val eventManager: EventManager = EventManager(),
        private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
        private var position: Int = 1
) : OnboardingFragment() {

    companion object

    private val logTag = "CallerIdOnboFrag#"

    private val beaconProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<BeaconBuilderProvider>()
    }

    private val viewModel: OnboardingViewModel by activityViewModel()

    private lateinit var positionMarker: OOBEPositionMarker

    private lateinit var topView: View

    override fun getPosition() = this.position

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_caller_id_onboarding, container, false)
        // Registers this fragment with the shared view model each time its view is created.
        viewModel.setFragment(this)
        topView = view.findViewById(R.id.feature_display_icon)

        view.findViewById<Button>(R.id.onboarding_affirm_button).setOnClickListener {
            analyticsWrapper.trackEvent("OOBE", "Caller ID Turn On")
            viewModel.markCallerIdShown()
            showTurnOnDialog()
        }

        view.findViewById<Button>(R.id.onboarding_opt_out_button).setOnClickListener {
            beaconProvider.getBeacon217(Beacon217View.OOBE.Actions.MAYBE_LATER)
                    .put("View", Beacon217View.OOBE.name)
                    .put("Subview", Beacon217View.OOBE.Subviews.CALLER_ID.name)
                    .send()
            analyticsWrapper.trackEvent("OOBE", "Caller ID Later")
            viewModel.markCallerIdShown()
            showOptOutDialog()
        }

        positionMarker = view.findViewById(R.id.positionMarker)
        bindPositionMarker(positionMarker)

        return view
    }

    override fun onResume() {
        super.onResume()
        topView.setAccessibilityFocus()
    }

    private fun showOptOutDialog() {
        LogUtil.info(logTag, "User opted out of scam block in onboarding.")
        eventManager.logEvent(requireContext(), "OOBE_Caller_ID_click_maybe_later")
        // advance is called only from the dialog's callback, so the flow stays on this page until
        // the dialog invokes it.
        NameIDDialogBuilder.callerIdOptOut(requireContext()) {
            viewModel.advance()
        }.show(childFragmentManager)
        // Stored right after show is called, without waiting for the dialog's callback.
        analyticsWrapper.putBeaconValue("BEACON_207_CALLER_ID_ACTION", 0)
    }

    private fun showTurnOnDialog() {
        LogUtil.info(logTag, "User turned on Caller ID in onboarding.")
        // Called before the dialog appears, so turning caller ID on does not depend on the
        // dialog's callback.
        model.turnOn("OOBE")
        eventManager.logEvent(requireContext(), "OOBE_Caller_ID_click_turn_on")
        // Passes advance as a method reference, and the dialog decides when to call it.
        NameIDDialogBuilder.callerIdTurnedOn(viewModel::advance).show(childFragmentManager)
        analyticsWrapper.putBeaconValue("BEACON_207_CALLER_ID_ACTION", 1)
    }
}
