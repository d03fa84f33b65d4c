/*
 * Shows a full-screen confirmation dialog after a report, and hosts a shared controller that shows
 * stacked modals one at a time. The view setup picks the description wording from the report type
 * and refreshes the shared activity list. Once the view exists, the controller is bound to this
 * host and shows its first modal. Each dismissal asks it for the next one. Closing notifies
 * MainActivity, hides the submit state, refreshes the widget and resets the caller report state.
 */
package com.valsaro.services.nameid.report

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valsaro.services.databinding.FragmentReportConfirmDialogBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.activity.ActivityFilterViewModel
import com.valsaro.services.nameid.callerreport.CallerReportViewModel
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.WidgetUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReportConfirmDialogFragment(private val model: ReportModel = ReportModelRealmImpl(), private val reportType: CallType = CallType.CALLS) : DialogFragment(),
    CloseButtonHandler, ReportStackedModalHost {

    /**
     * A single shared object, not one per dialog, so init must run again for each new view to
     * point it at this host.
     */
    private val modalsController = ReportStackedModalsController

    private lateinit var binding: FragmentReportConfirmDialogBinding

    /**
     * Scoped to the activity, so reset in onClose clears state that other screens of the same
     * activity also see.
     */
    private val callerReportViewModel: CallerReportViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its submit state ends with the dialog.
     */
    private val reportViewModel: ReportViewModel by viewModels()
    private val activityFilterViewModel: ActivityFilterViewModel by activityViewModels()

    private val logTag = "ReportConfDialogFrag#"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_confirm_dialog,container,false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.closeButtonHandler = this

        updateDescriptionText()
        activityFilterViewModel.refreshActivityList()

        return binding.root
    }

    /**
     * Uses the activity's manager while attached, and falls back to this fragment's child manager
     * otherwise.
     */
    override fun getHostFragmentManager(): FragmentManager = this.activity?.supportFragmentManager ?: childFragmentManager

    private fun updateDescriptionText() {
        // Any type other than CALLS, not just messages, gets the "message" wording.
        if (reportType == CallType.CALLS) {
            binding.description.setText(getString(R.string.report_confirm_description, "call"))
        } else {
            binding.description.setText(getString(R.string.report_confirm_description, "message"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, such as after recreation, so the controller always holds
        // the current context.
        modalsController.init(this, requireContext())
        modalsController.showNextModal()
    }

    override fun onClose() {
        LogUtil.debug(logTag, "Closing report confirmation.")
        // Throws if the hosting activity is not MainActivity.
        val activity = requireActivity() as MainActivity
        activity.onReportConfirmationClosed()
        reportViewModel.hideSubmit()
        WidgetUtils.refreshWidget(requireActivity())
        callerReportViewModel.reset()
    }

    override fun onQueueEmpty() {}

    /**
     * Does nothing when the context is not a MainActivity.
     */
    override fun onModalFinished() {
        (requireContext() as? MainActivity)?.onModalFinished()
    }

    override fun showToast(message: Int) {
        // The banner and the toast both show the same string resource.
        showNumberBlockedToast(message)
        MainActivity.showToastMessage(requireContext().getString(message), requireContext())
    }

    /**
     * Chains the queue, so modals appear one after another.
     */
    override fun onModalDismissed() {
        modalsController.showNextModal()
    }

    // Shows the message in the banner shortly after opening, then hides it again.
    fun showNumberBlockedToast(message: Int) {
        // Tied to the fragment lifecycle, so the coroutine is cancelled if the fragment is
        // destroyed before the delays end. For example, the banner appears at about 255 ms and
        // hides at about 2755 ms.
        lifecycleScope.launch {
            delay(255)
            binding.sentBanner.show(requireContext().getString(message))
            delay(2500)
            binding.sentBanner.setGone()
        }
    }

    override fun getHostContext(): Context = requireContext()
}
