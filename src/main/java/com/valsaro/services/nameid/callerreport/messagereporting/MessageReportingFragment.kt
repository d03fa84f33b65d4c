/*
 * Shows a full-screen dialog where the user picks text messages to report. The messages are loaded
 * through a fragment-scoped view model and listed by a recycler adapter. onCreateView inflates the
 * binding and creates the view model before the setup helpers run. setupRecyclerView must come
 * before setupObservers, because the observers read the adapter it creates. The adapter's
 * selection count drives the submit button and status line, the message list switches between the
 * list and an empty state, and submitting sends reports and a beacon, then opens a confirmation
 * dialog.
 */
package com.valsaro.services.nameid.callerreport.messagereporting

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.inject
import com.valsaro.services.databinding.MessageReportingFragmentBinding
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.callerreport.CallerReportViewModel
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.report.ReportConfirmDialogFragment
import com.valsaro.services.nameid.ui.dialog_fragment.FullScreenDialogFragment
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.ScamShieldButtonDebouncer
import com.valsaro.services.nameid.utility.WidgetUtils

/**
 * start and reset below are the debouncer hooks; both only flip whether the submit button is
 * clickable.
 */
class MessageReportingFragment : FullScreenDialogFragment(), ScamShieldButtonDebouncer {

    private val TAG: String = "MessageReportingFragment#"

    private lateinit var binding: MessageReportingFragmentBinding
    private lateinit var vm: MessageReportingViewModel
    private lateinit var adapter: MessageItemRecyclerViewAdapter
    /**
     * Scoped to the host activity, so the reset triggered from the close menu item acts on state
     * shared beyond this dialog.
     */
    private val callerReportViewModel: CallerReportViewModel by activityViewModels()
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            // Logs the go-back beacon first, then dismisses; dismissAllowingStateLoss does not
            // throw if the activity state was already saved.
            beaconBuilderProvider.getBeacon217(Beacon217View.REPORT.Actions.GO_BACK)
                .put("View", Beacon217View.REPORT.name)
                .put(SUBVIEW, Beacon217View.REPORT.Subviews.TEXT_MESSAGE.name)
                .send()
            dismissAllowingStateLoss()
        }
        // Returns true for every menu item, so all are reported as handled even when the id is not
        // report_close.
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.report_close) {
                beaconBuilderProvider.getBeacon217(Beacon217View.REPORT.Actions.CANCEL_REPORT)
                    .put("View", Beacon217View.REPORT.name)
                    .put(SUBVIEW, Beacon217View.REPORT.Subviews.TEXT_MESSAGE.name)
                    .send()
                WidgetUtils.hideKeyboard(requireActivity())
                // The close item does not dismiss this fragment itself; it only hides the keyboard
                // and resets the shared caller-report state.
                callerReportViewModel.reset()
            }
            true
        }
    }

    private fun setupTooltip() {
        // The string resource holds HTML markup, which is parsed into styled text for the tooltip.
        binding.rateTooltip.setToolTipText(Html.fromHtml(getString(R.string.message_reporting_tooltip_text)))
    }

    private fun setupRecyclerView() {
        // Loading starts before the adapter exists; the results are delivered through vm.messages,
        // which setupObservers subscribes to afterwards.
        vm.loadMessages(requireContext())
        adapter = MessageItemRecyclerViewAdapter()
        binding.recyclerView.adapter = adapter
    }

    private fun setupObservers() {
        // For a count of 0 the button turns grey, stops being clickable and shows the default
        // text; 1 shows the singular text; 3 shows the plural text with 3 filled in.
        adapter.messagesSelected.observe(viewLifecycleOwner, { itNum ->
            if (itNum > 0) {
                binding.submitButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                binding.submitButton.backgroundTintList = context?.getColorStateList(R.color.colorAccent)
                // Any later change to a positive count makes the button clickable again, even
                // after start() disabled it.
                binding.submitButton.isClickable = true
                if (itNum == 1)
                    binding.statLine.text = requireContext().getString(R.string.messages_selected_singular_text_indicator) else
                    binding.statLine.text = requireContext().getString(R.string.messages_selected_plural_text_indicator, itNum)
            } else {
                binding.submitButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_12))
                binding.submitButton.backgroundTintList = context?.getColorStateList(R.color.grey_12)
                binding.submitButton.isClickable = false
                binding.statLine.text = requireContext().getString(R.string.messages_selected_default_text_indicator)
            }
        })
        vm.messages.observe(viewLifecycleOwner) { messageList ->
            messageList?.apply {
                if (isEmpty()) {
                    binding.emptyListImage.visibility = View.VISIBLE
                    binding.emptyText.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.emptyListImage.visibility = View.GONE
                    binding.emptyText.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                // The list is submitted even when empty, so the adapter drops any rows it showed
                // before.
                adapter.submitList(messageList)
            }
        }
    }

    private fun setupReportButton() {
        binding.submitButton.setOnClickListener {
            // Disable the button until the debouncer re-enables it
            start()
            // An exception from sendReports or the beacon is only logged, and the confirmation
            // dialog below still opens; the beacon is sent only if sendReports returns normally.
            try{
                vm.sendReports(requireContext())
                beaconBuilderProvider.getBeacon217(Beacon217View.REPORT.Actions.REPORT_SPAM)
                    .put("View", Beacon217View.REPORT.name)
                    .put(SUBVIEW, Beacon217View.REPORT.Subviews.TEXT_MESSAGE.name)
                    .applyApiResult(true)
                    .send()
            }catch (e: Throwable){
                LogUtil.e(TAG, "Exception thrown while reporting texts: ", e)
            }
            val dialog: DialogFragment = ReportConfirmDialogFragment(reportType = CallType.MESSAGE)
            // Uses the child fragment manager when the fragment has no activity.
            val manager = activity?.supportFragmentManager ?: childFragmentManager
            dialog.show(manager, getString(R.string.message_report_confirmation_tag))
        }
    }

    override fun reset() {
        binding.submitButton.isClickable = true
    }

    override fun start() {
        binding.submitButton.isClickable = false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent once per fragment creation, not each time the view is recreated.
        beaconBuilderProvider.getBeacon217(Beacon217View.REPORT.Actions.TEXT_MESSAGE)
            .put("View", Beacon217View.REPORT.name)
            .send()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.message_reporting_fragment, container, false)
        binding.toolbar.inflateMenu(R.menu.report_menu)
        binding.lifecycleOwner = viewLifecycleOwner
        // Must run before setupRecyclerView, which calls vm.loadMessages.
        vm = ViewModelProvider(this, MessageReportingViewModelFactory())[MessageReportingViewModel::class.java]
        setupRecyclerView()
        setupReportButton()
        setupToolbar()
        setupObservers()
        setupTooltip()
        return binding.root
    }
    companion object {
        /**
         * Key used for the subview property on every beacon sent from this screen.
         */
        private const val SUBVIEW = "Subview"
    }
}
