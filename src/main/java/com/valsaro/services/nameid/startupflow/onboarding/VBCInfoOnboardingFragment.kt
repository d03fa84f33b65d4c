/*
 * Onboarding page that shows the VBC introduction and, when its confirm button is tapped, turns
 * VBC on and moves onboarding forward. Creating the view logs a start through the VBC view model,
 * wires the button and binds the position marker. Each resume moves accessibility focus to the top
 * icon. A tap sends a beacon and an analytics event, marks VBC as shown, registers VBC with the
 * origin "OOBE", reports onboarding status, and then advances.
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
import com.valsaro.services.nameid.settings.vbc.VbcViewModel
import com.valsaro.services.nameid.ui.carousel.OOBEPositionMarker
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.setAccessibilityFocus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Onboarding page that introduces VBC and turns it on when the user confirms.
 */
class VBCInfoOnboardingFragment(private val position: Int = 2) : OnboardingFragment() {
  private val logTag = "VBCOnboFrag#"
  /**
   * Assigned in onCreateView, so onResume must not run before a view has been created.
   */
  private lateinit var topView: View
  private lateinit var positionMarker: OOBEPositionMarker

  private val beaconBuilderProvider: BeaconBuilderProvider by inject()
  /**
   * Scoped to the activity, so every onboarding page in it shares this instance; vbcViewModel is
   * scoped to this fragment only.
   */
  private val onboardingViewModel: OnboardingViewModel by activityViewModel()
  private val vbcViewModel: VbcViewModel by viewModel()
  private val analytics = AnalyticsWrapper.getGlobalInstance()

  override fun getPosition(): Int = position

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val onboardingView =
      inflater.inflate(R.layout.fragment_vbc_info_onboarding, container, false)
    topView = onboardingView.findViewById(R.id.feature_display_icon)
    // Runs each time the view is created, so a recreated fragment logs a start again.
    vbcViewModel.logStarted(requireContext())

    onboardingView.findViewById<Button>(R.id.onboarding_affirm_button).setOnClickListener {
      onGotItClicked(it)
    }
    positionMarker = onboardingView.findViewById(R.id.positionMarker)
    bindPositionMarker(positionMarker)
    return onboardingView
  }

  override fun onResume() {
    super.onResume()
    topView.setAccessibilityFocus()
  }

  private fun trackOnboardingView() {
    AnalyticsWrapper.getGlobalInstance().reportOnboardingStatus(
        1,
        true,
        0,
        -1,
        requireActivity()
    )
  }

  /**
   * Advancing comes last, so the beacon, the analytics event, the shown flag and the registration
   * all happen before onboarding moves on.
   */
  private fun onGotItClicked(v: View){
    beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.GOT_IT)
        .put("View", Beacon217View.OOBE.name)
        .put("Subview", Beacon217View.OOBE.Subviews.VBC.name)
        .send()
    analytics.trackEvent("OOBE", "VBC Enabled")
    onboardingViewModel.markVbcShown()
    enableVbc()
    onboardingViewModel.advance()
  }

  private fun enableVbc() {
    LogUtil.debug(logTag, "User turned on VBC in onboarding.")
    // requireContext throws unless the fragment is attached, which holds here because this is only
    // reached from the button's click handler.
    vbcViewModel.register(requireContext(), "OOBE")
    trackOnboardingView()
  }

  companion object
}
