/*
 * Shows a full-screen dialog where the user picks whether to report a call or a message, with
 * counts of messages and callers already reported. The chosen report type is kept in an
 * activity-scoped view model. Button clicks write to it, and an observer started in onResume
 * repaints the two buttons from it. The landing view model only supplies the counts. onCreate
 * sends one analytics beacon chosen by source. onCreateView builds the view, wires the toolbar and
 * buttons, fills the stats and then calls reset on the shared view model.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.valsaro.services.databinding.CallerReportLandingFragmentBinding
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.callerreport.CallerReportViewModel
import com.valsaro.services.nameid.callerreport.ReportType
import com.valsaro.services.nameid.callerreport.call.CallReportPickerFragment
import com.valsaro.services.nameid.domain.usecase.callerreporting.GoToMessageReportingFromCallerReportingUsecase
import com.valsaro.services.nameid.domain.usecase.callerreporting.GoToMessageReportingFromCallerReportingUsecaseImpl
import com.valsaro.services.nameid.ui.dialog_fragment.FullScreenDialogFragment
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.PermissionManager
import com.valsaro.services.nameid.utility.PermissionManagerImpl
import com.valsaro.services.nameid.utility.WidgetUtils
import org.koin.android.ext.android.inject

/**
 * source picks the analytics subview sent in onCreate and is handed on to the call picker; it
 * defaults to 0.
 */
class CallerReportLandingFragment(private val source: Int = 0) : FullScreenDialogFragment() {
  private lateinit var binding: CallerReportLandingFragmentBinding
  private lateinit var permissionManager: PermissionManager
  private lateinit var eventManager: EventManager
  private lateinit var goToMessageReporting: GoToMessageReportingFromCallerReportingUsecase
  /**
   * Scoped to the host activity, so this state outlives the dialog and is shared with anything
   * else asking for it from the same activity.
   */
  private val reportViewModel: CallerReportViewModel by activityViewModels()
  /**
   * Scoped to this fragment alone.
   */
  private val landingViewModel: CallerReportLandingViewModel by viewModels()
  private val beaconProvider: BeaconBuilderProvider by inject()

  private fun updateSelection(reportType: ReportType) {
    // Maps the shared selection onto the two buttons: at most one is marked selected, and None
    // clears both.
    when (reportType) {
      is ReportType.Message ->
        with(binding) {
          phoneButton.isSelected = false
          messageButton.isSelected = true
        }
      is ReportType.Call ->
        with(binding) {
          phoneButton.isSelected = true
          messageButton.isSelected = false
        }
      is ReportType.None ->
        with(binding) {
          phoneButton.isSelected = false
          messageButton.isSelected = false
        }
    }
  }

  private fun setupPermissions() {
    // PermissionManagerImpl is an object, so the same instance is assigned rather than a new one.
    permissionManager = PermissionManagerImpl
    // Must run before the message button can be clicked, because its listener reads this lateinit
    // use case.
    goToMessageReporting = GoToMessageReportingFromCallerReportingUsecaseImpl(this, permissionManager)
  }

  private fun setupNavigation() {
    with(binding) {
      // If the toolbar has no navigation icon, the safe call skips the tint.
      toolbar.navigationIcon?.setTint(requireContext().getColor(R.color.colorAccent))
      toolbar.setNavigationOnClickListener {
        beaconProvider.getBeacon217(Beacon217View.REPORT.Actions.GO_BACK)
            .put("View", Beacon217View.REPORT.name)
            .put("Subview", Beacon217View.REPORT.Subviews.LANDING.name)
            .send()
        // Dismisses even if the host state has already been saved.
        dismissAllowingStateLoss()
      }
    }
  }

  private fun setupMenu() {
    with(binding) {
      // The listener returns true for every item, so clicks on ids other than report_close are
      // also reported as consumed.
      toolbar.setOnMenuItemClickListener {
        when (it.itemId) {
          R.id.report_close -> {
            beaconProvider.getBeacon217(Beacon217View.REPORT.Actions.CANCEL_REPORT)
                .put("View", Beacon217View.REPORT.name)
                .put("Subview", Beacon217View.REPORT.Subviews.LANDING.name)
                .send()

            WidgetUtils.hideKeyboard(requireActivity())
            // Only clears the shared selection; this dialog is not dismissed here.
            reportViewModel.reset()
          }
        }
        return@setOnMenuItemClickListener true
      }
    }
  }

  private fun setupCallButton() {
    with(binding) {
      phoneButton.setOnClickListener {
        // The selection is set before the picker opens, so the observer marks the phone button.
        reportViewModel.selectReportType(ReportType.Call)
        // Falls back to childFragmentManager when the fragment has no activity.
        CallReportPickerFragment(source)
            .show(activity?.supportFragmentManager
                    ?: childFragmentManager, getString(R.string.call_selection_picker_tag))
      }
    }
  }

  private fun setupMessageButton() {
    binding.messageButton.setOnClickListener {
      reportViewModel.selectReportType(ReportType.Message)
      // Runs with this fragment and the permission manager passed in setupPermissions.
      goToMessageReporting.execute()
    }
  }

  private fun observeReportType() {
    // The observer is bound to the view lifecycle and stops when the view is destroyed.
    reportViewModel.getSelectedReportType().observe(viewLifecycleOwner) { reportType: ReportType ->
      updateSelection(reportType)
    }
  }

  private fun updateStatText() {
    // The singular text is used only for a count of exactly 1; any other count, including 0, gets
    // the plural text with the number filled in.
    if (landingViewModel.getMessagesReportedCount() == 1) {
      binding.messagesReportedStat.text =
          requireContext().getString(R.string.messages_reported_stat_text_singular)
    } else {
      binding.messagesReportedStat.text =
          requireContext()
              .getString(
                  R.string.messages_reported_stat_text_plural,
                  landingViewModel.getMessagesReportedCount())
    }
    // Same rule for callers: 1 gives the singular text, and 0 or 5 give the plural text with that
    // number.
    if (landingViewModel.getCallersReportedCount() == 1) {
      binding.callersReportedStat.text =
          requireContext().getString(R.string.callers_reported_stat_text_singular)
    } else {
      binding.callersReportedStat.text =
          requireContext()
              .getString(
                  R.string.callers_reported_stat_text_plural,
                  landingViewModel.getCallersReportedCount())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A source other than 0, 1 or 2 sends no beacon.
    when (source) {
      0 -> {
        beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.KEBAB_REPORT_CALLS)
            .put("View", "Activity")
            .put("Subview", "All Activity")
            .send()
      }
      1 -> {
        beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.KEBAB_REPORT_CALLS)
            .put("View", "Activity")
            .put("Subview", "Calls")
            .send()
      }
      2 -> {
        beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.KEBAB_REPORT_CALLS)
            .put("View", "Activity")
            .put("Subview", "Messages")
            .send()
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false, so the dialog adds the view itself.
    binding =
        DataBindingUtil.inflate(
                inflater, R.layout.caller_report_landing_fragment, container, false)

    // The menu must exist before setupMenu, so that report_close can be matched.
    binding.toolbar.inflateMenu(R.menu.report_menu)

    setupMenu()

    setupNavigation()

    // Setup permissions
    setupPermissions()
    eventManager = EventManager()

    setupCallButton()
    setupMessageButton()

    updateStatText()
    // Runs on every view creation, before the observer is attached in onResume.
    reportViewModel.reset()
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Observation starts here rather than in onCreateView.
    observeReportType()
  }
}
