/*
 * Shows a full-screen dialog that lists call activity items and lets the user pick one to report.
 * Items arrive from the picker view model's call activity flow and fill the adapter, or reveal an
 * empty-state container when the list is empty. A row tap toggles the selection and enables or
 * disables the confirm button. Confirming reads the selected item and opens a ReportDialogFragment
 * with its details. Close and back actions each send an analytics beacon before dismissing, and
 * close also resets the activity-scoped caller report view model.
 */
package com.valsaro.services.nameid.callerreport.call

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.databinding.FragmentCallReportPickerBinding
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.activity.CallReportPickerAdapter
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.callerreport.CallerReportViewModel
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.report.ReportDialogFragment
import com.valsaro.services.nameid.ui.dialog_fragment.FullScreenDialogFragment
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.RecyclerViewClickListener
import com.valsaro.services.nameid.utility.RecyclerViewLongClickListener
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * tabIndex only picks the last argument passed to the report dialog; it has no other effect in
 * this class.
 */
class CallReportPickerFragment(private val tabIndex: Int = 0) : FullScreenDialogFragment(),
    RecyclerViewLongClickListener, RecyclerViewClickListener {
    private val logTag = "CallReportPickerFragment#"

    private lateinit var binding: FragmentCallReportPickerBinding
    private lateinit var adapter: CallReportPickerAdapter

    /**
     * Scoped to the activity, so the reset() on close reaches state shared beyond this dialog.
     */
    private val callerReportViewModel: CallerReportViewModel by activityViewModels()
    private val pickerViewModel: CallReportPickerViewModel by viewModels()
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()

    /**
     * Holds the row the report will use; NO_POSITION means nothing is picked and the report dialog
     * will not open.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(logTag, "onCreate")
        // Runs in onCreate, so the view beacon is sent each time the fragment is created,
        // including on recreation.
        logPhoneCallView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_call_report_picker,
            container,
            false
        )
        with(binding) {
            toolbar.inflateMenu(R.menu.report_menu)
            ViewCompat.setAccessibilityHeading(title, true)
        }

        // setupRecyclerView must run before the flow collection below, because updateActivityList
        // uses the lateinit adapter.
        setupMenu()
        setupNavigation()
        setupReportButton()
        setupRecyclerView()

        /* Data updates
        * -------------------- */
        lifecycleScope.launch {
            pickerViewModel.callActivity.collect { activity ->
                updateActivityList(activity)
            }
        }

        return binding.root
    }


    // Data setup
    // -------------------------------------------------------------------------------

    private fun refreshAdapter() {
        adapter.setShowNoMoreItems(true)
    }

    private fun showReportDialog() {
        // The confirm button is disabled until a row is selected, but this guard still logs and
        // returns if none is.
        if (selectedPosition == RecyclerView.NO_POSITION) {
            LogUtil.e(logTag, "No selected item found", IllegalStateException())
            return
        }

        // The cast assumes every selectable row in the adapter is an ActivityItem.
        val selectedItem = adapter.getDisplayableAt(selectedPosition) as ActivityItem

        val controlNumber = selectedItem.controlNumber
        val bucketId = selectedItem.bucketId
        val callerNumber = selectedItem.e164Number
        val callerName = selectedItem.callerName
        val receivedTime = selectedItem.date.time
        val isCallerVerified = selectedItem.isCallerVerified

        // Example: tabIndex 1 passes 4, tabIndex 2 passes 5, and the default 0 passes -1.
        val numTab = when (tabIndex) {
            1 -> 4
            2 -> 5
            else -> -1
        }

        val reportDialog = ReportDialogFragment.newInstance(
            controlNumber,
            bucketId,
            callerNumber,
            callerName,
            receivedTime,
            if (isCallerVerified) 1 else 0,
            1,
            numTab
        )

        val fragmentManager = parentFragmentManager
        // Showing a dialog after the manager has saved its state throws IllegalStateException, so
        // the report is skipped in that case rather than crashing.
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
            reportDialog.show(fragmentManager, getString(R.string.report_caller_tag))
            LogUtil.debug(logTag, "Showing ReportDialogFragment")
        }
    }

    // Analytics
    // -------------------------------------------------------------------------------

    private fun logPhoneCallView() {
        beaconBuilderProvider.getBeacon217(Beacon217View.REPORT.Actions.PHONE_CALL)
            .put(
                "View",
                Beacon217View.REPORT.name
            ).send()
    }

    // Data updates
    // -------------------------------------------------------------------------------

    private fun updateActivityList(activity: List<ActivityDisplayable>) {
        LogUtil.info(logTag, "Activity filter data updated. Type: CALL")

        // An empty list leaves the adapter's previous items in place and only swaps which view is
        // visible; INVISIBLE keeps the list's layout space.
        if (activity.isEmpty()) {
            binding.noItemsContainer.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.INVISIBLE
        } else {
            adapter.setActivityItems(activity)
            refreshAdapter()
            binding.noItemsContainer.visibility = View.INVISIBLE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }


    // Setup views
    // -------------------------------------------------------------------------------

    private fun setupReportButton() {
        binding.confirmButton.setOnClickListener {
            showReportDialog()
        }
    }

    private fun setupMenu() {
        // The lambda returns true for every item, so all menu clicks count as handled, even ones
        // other than close.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.report_close) {
                beaconBuilderProvider.getBeacon217(Beacon217View.REPORT.Actions.CANCEL_REPORT)
                    .put(
                        "View",
                        Beacon217View.REPORT.name
                    ).put(
                        "Subview",
                        Beacon217View.REPORT.Subviews.PHONE_CALL.name
                    ).send()

                dismiss()
                // Only close resets the shared caller report state; the back arrow below dismisses
                // without resetting.
                callerReportViewModel.reset()
            }
            true
        }
    }

    private fun setupNavigation() {
        val navigationIcon: Drawable? = binding.toolbar.navigationIcon
        navigationIcon?.setTint(
            requireContext().getColor(R.color.colorAccent)
        )

        binding.toolbar.setNavigationOnClickListener {
            beaconBuilderProvider.getBeacon217(Beacon217View.REPORT.Actions.GO_BACK)
                .put(
                    "View",
                    Beacon217View.REPORT.name
                )
                .put(
                    "Subview",
                    Beacon217View.REPORT.Subviews.PHONE_CALL.name
                )
                .send()

            dismiss()
        }
    }

    // Recycler View setup
    // -------------------------------------------------------------------------------

    private fun setupRecyclerView() {
        adapter = CallReportPickerAdapter(
            ::onItemClick,
            ::onItemLongClick
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    private fun updateSubmitButton() {
        val hasSelected = adapter.hasSelection()
        // The same color resource is used for both the background drawable and its tint, so the
        // button shows one solid color for each state.
        val colorId = if (hasSelected) R.color.magenta_or_royal_purple else R.color.grey_12

        with(binding.confirmButton) {
            background = AppCompatResources.getDrawable(requireContext(), colorId)
            backgroundTintList =
                AppCompatResources.getColorStateList(requireContext(), colorId)
            // The enabled state follows the adapter's own selection, not selectedPosition.
            isEnabled = hasSelected
        }
    }

    override fun onItemClick(position: Int) {
        // Tapping the selected row again clears it: tap 3 gives 3, tap 3 again gives NO_POSITION,
        // and then tap 5 gives 5.
        selectedPosition = if (selectedPosition == position) {
            RecyclerView.NO_POSITION
        } else {
            position
        }

        // The adapter gets the tapped position even when it was just cleared here, so the adapter
        // decides its own highlight and whether it has a selection.
        adapter.selectItem(position, binding.recyclerView, emptyList(), false)
        updateSubmitButton()
    }

    override fun onItemLongClick(position: Int): Boolean {
        adapter.showCopyNumberPopupAt(requireContext(), position, binding.recyclerView, null)
        // Returns false after showing the copy-number popup, so the long click is reported as not
        // consumed.
        return false
    }
}
