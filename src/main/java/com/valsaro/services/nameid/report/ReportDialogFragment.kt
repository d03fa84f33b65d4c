/*
 * Presents a full-screen dialog for reporting one phone number. It collects the user's answer
 * through a data-bound layout and a ReportViewModel, then submits the report, optionally with a
 * request to add the number to the block list. onCreate reads the arguments that newInstance
 * builds, onCreateView wires the binding and LiveData observers, and onReportSubmitted shows a
 * spinner before finishReport reacts to each canSubmit value. Depending on the failure flags,
 * finishReport either shows a confirmation dialog or hands control to
 * ReportStackedModalsController, whose callbacks on this host step through the queued modals and
 * finally dismiss the dialog. A preference listener is registered only between onResume and
 * onPause, and it turns scam blocking on when a block-list exception is recorded.
 */
package com.valsaro.services.nameid.report

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.valsaro.services.databinding.FragmentReportDialogBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.analytics.firebaseanalytics.FirebaseAnalyticsWrapper
import com.valsaro.services.nameid.callerreport.CallerReportViewModel
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.CallLogHelper
import com.valsaro.services.nameid.utility.Event
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.ObserverState
import com.valsaro.services.nameid.utility.OnObserverFinishedListener
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.ReportAddObserver
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.WidgetUtils
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * the fragment framework can use to recreate the dialog; callers may pass other helpers and
 * another dispatcher.
 */
class ReportDialogFragment(
    private val widgetUtils: WidgetUtils = WidgetUtils.getGlobalInstance(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val subHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val eventManager: EventManager = EventManager(),
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper = AppServiceLocator.getFirebaseAnalyticsWrapper()
) : DialogFragment(), ReportSubmitHandler, CloseButtonHandler,
    CompoundButton.OnCheckedChangeListener,
    OnObserverFinishedListener<UserPreferenceStatus>, ReportStackedModalHost {

    private val logTag = "ReportDialogFrag#"

    private lateinit var binding: FragmentReportDialogBinding

    /**
     * Set by onReportSubmitted and null until then, so the dismiss helpers do nothing before a
     * report is sent.
     */
    private var spinnerDialog: DialogFragment? = null

    /**
     * Read from the arguments in onCreate and passed unchanged to submitReport.
     */
    private var date: Long = 0L
    /**
     * Becomes true once the user taps the block-list box to clear it; showCheckBox uses it to keep
     * the box unchecked when it reappears, and a SAFE answer resets it.
     */
    private var checkBoxUnchecked = false

    /**
     * Dismisses only a spinner that is still added and showing, so a second call, or a call before
     * any spinner exists, does nothing.
     */
    private fun dismissSpinnerDialog() {
        spinnerDialog?.let {
            if (it.isAdded && it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The spinner is removed first so that the first stacked modal is not hidden behind it.
     */
    private fun finishAndShowModals() {
        dismissSpinnerDialog()
        showModals()
    }

    /**
     * Dismisses this dialog at once, then waits 250 ms on the given dispatcher before dismissing
     * the spinner, so the spinner stays up while the report dialog closes.
     */
    private fun dismissWithSpinner() {
        lifecycleScope.launch(dispatcher) {
            dismissAllowingStateLoss()
            delay(250)
            spinnerDialog?.let {
                if (it.isAdded && it.isVisible) {
                    it.dismissAllowingStateLoss()
                }
            }
        }
    }

    private val beaconProvider: BeaconBuilderProvider by inject()

    /**
     * With a non-null apiResponse the result is attached through applyApiResult; otherwise the
     * beacon carries only the action and the REPORT view name.
     */
    private fun fire217Beacon(action: Beacon217Action, apiResponse: Boolean? = null) {
        if (apiResponse != null) {
            beaconProvider.getBeacon217(action).put("View", Beacon217View.REPORT.name).applyApiResult(apiResponse).send()
        } else {
            beaconProvider.getBeacon217(action).put("View", Beacon217View.REPORT.name).send()
        }
    }

    /**
     * Also unchecks the box, so onReportSubmitted, which needs the box both checked and visible,
     * never blocks the number of a hidden box.
     */
    private fun hideCheckBox() {
        binding.reportCheckBox.isChecked = false
        binding.reportCheckBox.visibility = View.GONE
    }

    private fun updateCheckBoxVisibility() {
        if (!shouldShowCheckBox()) {
            hideCheckBox()
        } else {
            showCheckBox()
        }
    }

    // Fields from arguments
    private var controlNum: Int = -1
    /**
     * These defaults remain only when no arguments bundle exists; if a bundle lacks a key, getInt
     * gives 0 and getString gives null, which onCreate turns into "".
     */
    private var bucketId: Int = -1
    private var number: String = ""
    private var name: String = ""
    private var verified = -1

    /**
     * Holds the plain Int value rather than an enum constant, because the value arrives in the
     * arguments and is passed on to submitReport as an Int.
     */
    private var originatingFrom = OriginatingFrom.ACTIVITY.value
    private var originatingTab = OriginatingTab.ALLORDETAIL.value

    /**
     * Both settings are filled by setupBlockSettings and sent together to updateSettings when the
     * block-list box is used.
     */
    private val callerSetting = CallerSetting()
    private val messageSetting = MessageSetting()

    /**
     * Must run after onCreate has read number from the arguments; otherwise both settings would
     * carry the empty default.
     */
    private fun setupBlockSettings() {
        callerSetting.e164Number = number
        callerSetting.action = UserPreference.Action.BLOCKED.value

        messageSetting.e164Number = number
        messageSetting.action = UserPreference.Action.BLOCKED.value
    }

    /**
     * Looks up the stored caller setting; a missing setting counts as not blocked.
     */
    private fun isBlockedNumber(e164Number: String): Boolean {
        val callerSetting: CallerSetting? = reportViewModel.getCallerSetting(e164Number)
        return callerSetting != null &&
            callerSetting.action == UserPreference.Action.BLOCKED.value
    }

    // State Observable Methods
    private fun isAnswerOne(): Boolean {
        // A null answer counts as neither 1 nor unset, so for the checkbox rule it passes like any
        // other answer.
        return reportViewModel.getAnswer().value == 1
    }

    private fun isAnswerUnset(): Boolean {
        return reportViewModel.getAnswer().value == -1
    }

    /**
     * Called by the answer observer. For example, if the user unchecks the box and then chooses
     * SAFE, checkBoxUnchecked is cleared, so when a later answer shows the box again it starts
     * checked.
     */
    internal fun onAnswerChanged(answer: Int) {
        if (answer == ReportOptions.SAFE.value) {
            checkBoxUnchecked = false
        }
        updateCheckBoxVisibility()
    }

    /**
     * An event's content is handed out only once, so a LiveData redelivery, for example after the
     * view is recreated, does not show the error dialog again.
     */
    internal fun showErrorDialog(event: Event<Throwable>) {
        event.getContentIfNotHandled()?.let {
            LogUtil.info(logTag, "Showing error dialog for report. ${it.message}")
            widgetUtils.showErrorDialog(this)
        }
    }

    /**
     * Receives each canSubmit value and does nothing for false. canShowConfirmationDialog is read
     * once, so the log line and every branch see the same value.
     */
    internal fun finishReport(complete: Boolean) {
        val canShowConfirmationDialog = reportViewModel.isReportEnabled()
        LogUtil.info(logTag, "Report complete=$complete, canShowConfirmation=$canShowConfirmationDialog")

        if (complete) {
            firebaseAnalyticsWrapper.logEvent("complaint_filed", arrayOf("result"), arrayOf("success"))
            analyticsWrapper.trackEvent("ReportActivity", "complaint_filed")

            // Failure flags of the submitted report
            when (reportViewModel.getFailureFlags()) {
                // Zero sends a successful beacon. If confirmation is enabled, the confirmation
                // dialog goes into the activity's manager so it outlives this dialog; otherwise
                // this dialog closes, but only if it is still added and visible.
                0 -> {
                    fire217Beacon(Beacon217View.REPORT.Actions.SEND_REPORT, true)
                    if (canShowConfirmationDialog) {
                        ReportConfirmDialogFragment().show((activity?.supportFragmentManager ?: childFragmentManager), getString(R.string.report_confirmation_tag))
                        dismissWithSpinner()
                    } else {
                        if(this.isAdded && this.isVisible) {
                            LogUtil.info(logTag, "NOT showing confirmation dialog.")
                            dismissWithSpinner()
                        }
                    }
                }
                // Odd flag values send a failed beacon and always go to the stacked modals, which
                // later close the dialog through onQueueEmpty or onModalFinished.
                1, 3, 5, 7 -> {
                    fire217Beacon(Beacon217View.REPORT.Actions.SEND_REPORT, false)
                    finishAndShowModals()
                }
                // Even non-zero values count as success for the beacon; without confirmation they
                // go to the stacked modals instead of closing directly. A value outside 0 to 7
                // matches no branch and leaves the dialog open with the spinner.
                2, 4, 6 -> {
                    fire217Beacon(Beacon217View.REPORT.Actions.SEND_REPORT, true)
                    if (canShowConfirmationDialog) {
                        ReportConfirmDialogFragment().show((activity?.supportFragmentManager ?: childFragmentManager), getString(R.string.report_confirmation_tag))
                        dismissWithSpinner()
                    } else {
                        if (this.isAdded && this.isVisible) {
                            finishAndShowModals()
                        }
                    }
                }
            } // when
            // The answer is cleared after every complete result, including a flag value that no
            // branch handles.
            reportViewModel.resetAnswer()
        } // complete
    }

    /**
     * Reacts only to the exception flag written by the error path of onObserverFinished, and reads
     * that flag back through PreferenceUtils rather than from the passed preferences.
     */
    private fun onPreferenceChanged(preferences: SharedPreferences, key: String?) {
        when (key) {
            "QUEUED_MODAL_REPORT_ADD_BLOCK_EXCEPTION" ->
                if (PreferenceUtils.getBoolean("QUEUED_MODAL_REPORT_ADD_BLOCK_EXCEPTION", false)) {
                    reportViewModel.setScamBlockOn(true)
                }
        }
    }

    /**
     * Kept in a field so that the same instance is registered in onResume and unregistered in
     * onPause; SharedPreferences holds listeners weakly, so a listener with no strong reference
     * could be collected.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            onPreferenceChanged(prefs, key)
        }

    /**
     * Shared with the activity, so the reset in the close menu action clears state that other
     * screens also see.
     */
    private val callerReportViewModel: CallerReportViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so each dialog instance has its own answer and result state.
     */
    private val reportViewModel: ReportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(logTag, "created")

        // Fields change only when arguments were set, normally by newInstance; otherwise each one
        // keeps its declared default.
        val args = arguments
        if (args != null) {
            controlNum = args.getInt(ARG_CONTROL_NUM)
            bucketId = args.getInt(ARG_BUCKET_ID)
            number = args.getString(ARG_NUMBER) ?: ""
            name = args.getString(ARG_NAME) ?: ""
            date = args.getLong(ARG_DATE)
            verified = args.getInt(ARG_VERIFIED)
            originatingFrom = args.getInt(ARG_ORIGINATING_FROM)
            originatingTab = args.getInt(ARG_ORIGINATING_TAB)

            LogUtil.debug(logTag, "controlNum=$controlNum bucketId=$bucketId, number=$number, name=$name, date=$date")
        }

        // create beacon
        fire217Beacon(Beacon217View.REPORT.Actions.VIEW)

        setupBlockSettings()

        // setStyle takes effect only before the dialog is created, which is why it is called from
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate binding
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_report_dialog,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner
        binding.reportViewModel = reportViewModel
        binding.submitHandler = this
        binding.closeButtonHandler = this
        binding.checkedChangeListener = this
        // Tracks clicks rather than checked changes, so only the user's own tap sets the flag and
        // the programmatic isChecked writes in showCheckBox and hideCheckBox do not.
        binding.reportCheckBox.setOnClickListener {
            checkBoxUnchecked = !binding.reportCheckBox.isChecked
        }

        // Sets the first checkbox state before the observers attach; while the answer is still
        // unset, isAnswerUnset keeps the box hidden.
        updateCheckBoxVisibility()

        //  Observe ViewModel responses
        reportViewModel.getCanSubmit().observe(viewLifecycleOwner, Observer {
            // finishReport runs for every emitted value, including the current one, which LiveData
            // delivers when observation starts.
            finishReport(it)
        })
        reportViewModel.getErrorEvent().observe(viewLifecycleOwner, Observer { event: Event<Throwable> ->
            showErrorDialog(event)
        })
        reportViewModel.getShowWarning().observe(viewLifecycleOwner, Observer { show: Boolean ->
            showEnableScamBlockModal(show)
        })
        reportViewModel.getAnswer().observe(viewLifecycleOwner, Observer { answer ->
            onAnswerChanged(answer)
        })

        setupToolbar()

        return binding.root
    }

    /**
     * Shows the enable-scam-block prompt only when asked to, only while the enableScamBlockShown
     * preference is false, while scam blocking is off and when the number counts as a scammer. The
     * preference is written right after the prompt is shown, before the user responds.
     */
    internal fun showEnableScamBlockModal(show: Boolean) {
        val alreadyShown = PreferenceUtils.getBoolean("enableScamBlockShown", false)
        val scamBlockOn = reportViewModel.isScamBlockOn()
        val isScammer = reportViewModel.isScammer(number)

        if (show && !alreadyShown && !scamBlockOn && isScammer) {
            NameIDDialogBuilder().apply {
                setTitle(R.string.report_enable_scam_block_title)
                setMessage(R.string.report_enable_scam_block_message)
                setPositiveButtonText(R.string.report_enable_scam_block_confirm)
                setNegativeButtonText(R.string.report_enable_scam_block_deny)
                setOnPositiveClick {
                    reportViewModel.startScamBlockDialog(requireContext())
                    eventManager.logEvent(requireContext(), "Report_call_click_enable_Scam_Block")
                }
                setOnNegativeClick {
                    fire217Beacon(Beacon217View.REPORT.Actions.NOT_NOW_SCAM_BLOCK)
                    eventManager.logEvent(requireContext(), "Report_call_scam_block_click_maybe_later")
                }
                // Placed in the child manager, so the prompt is tied to the life of this dialog.
                show(this@ReportDialogFragment.childFragmentManager)
            }
            PreferenceUtils.putBoolean("enableScamBlockShown", true)
        } // if
    }

    /**
     * Both the close menu item and the navigation icon dismiss the dialog; only the close item
     * also hides the keyboard and resets callerReportViewModel.
     */
    private fun setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.report_menu)
        binding.toolbar.navigationIcon?.setTint(requireContext().getColor(R.color.colorAccent))

        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.report_close -> {
                    beaconProvider.getBeacon217(Beacon217View.REPORT.Actions.CANCEL_REPORT).put("View", Beacon217View.REPORT.name).send()
                    this.dismissAllowingStateLoss()
                    WidgetUtils.hideKeyboard(requireActivity())
                    callerReportViewModel.reset()
                }
            }
            // Returns true for every item, so a click counts as handled even when the id is not
            // report_close.
            true
        }

        binding.toolbar.setNavigationOnClickListener { v: View ->
            beaconProvider.getBeacon217(Beacon217View.REPORT.Actions.GO_BACK).put("View", Beacon217View.REPORT.name).send()
            dismissAllowingStateLoss() }
    }

    /**
     * Every condition must hold: the user is subscribed, and the number is not already blocked,
     * not private, valid and not a saved contact, and the answer is neither 1 nor unset (-1). For
     * example, a subscribed user reporting an unsaved valid number with answer 2 sees the box.
     */
    private fun shouldShowCheckBox() :Boolean {
        return subHelper.isSubscribed() &&
            !isBlockedNumber(number) &&
            !WidgetUtils.isPrivateNumber(number) &&
            PhoneNumberHelper.isValidNumber(number) &&
            !CallLogHelper.isSavedContact(number) &&
            !isAnswerOne() &&
            !isAnswerUnset()
    }

    /**
     * Checks the rule again itself, so a direct call cannot show the box when it must stay hidden.
     */
    private fun showCheckBox() {
        if (shouldShowCheckBox()) {
            binding.reportCheckBox.isChecked = !checkBoxUnchecked
            binding.reportCheckBox.visibility = View.VISIBLE
        }
    }

    /**
     * The controller is initialised again with this host on every call and then shows the first
     * queued modal; later modals follow through onModalDismissed.
     */
    private fun showModals() {
        val context = requireContext()

        ReportStackedModalsController.init(this, context)
        ReportStackedModalsController.showNextModal()
    }

    /**
     * A pending refresh flag is removed and the dialog stays open this one time; without the flag,
     * the dialog and the spinner close.
     */
    override fun onQueueEmpty() {
        if (PreferenceUtils.getBoolean("PREF_IS_REPORT_REFRESHING", false)) {
            PreferenceUtils.remove("PREF_IS_REPORT_REFRESHING")
        } else {
            dismissWithSpinner()
        }
    }

    override fun onModalDismissed() {
        ReportStackedModalsController.showNextModal()
    }

    override fun showToast(message: Int) {
        MainApplication.showToast(this.requireContext().getString(message))
    }

    /**
     * Receives the result of the block-list request started in onReportSubmitted. Both outcomes
     * record a queued-modal flag in preferences and pass the result to the view model; success
     * also turns scam blocking on, and any other state is ignored.
     */
    override fun onObserverFinished(state: ObserverState<out UserPreferenceStatus>) {
        if (state is ObserverState.Success) {
            fire217Beacon(Beacon217View.REPORT.Actions.ADD_BLOCK_LIST_CHECK, true)
            PreferenceUtils.putBoolean("QUEUED_MODAL_REPORT_ADD_BLOCK_SUCCESS", true)
            reportViewModel.setScamBlockOn(true)
            reportViewModel.onReportResult(true)
        }
        else if (state is ObserverState.Error) {
            fire217Beacon(Beacon217View.REPORT.Actions.ADD_BLOCK_LIST_CHECK, false)
            PreferenceUtils.putBoolean("QUEUED_MODAL_REPORT_ADD_BLOCK_EXCEPTION", true)
            reportViewModel.onReportResult(false)
        }
    }

    /**
     * Uses the activity's manager and falls back to the child manager when there is no activity.
     */
    override fun getHostFragmentManager(): FragmentManager {
        return (this.activity?.supportFragmentManager ?: this.childFragmentManager)
    }

    /**
     * The cancel path: the answer is cleared before the dialog is dismissed.
     */
    override fun onClose() {
        LogUtil.info(logTag, "Report dialog closed.")
        fire217Beacon(Beacon217View.REPORT.Actions.CANCEL_REPORT)
        firebaseAnalyticsWrapper.logEvent("complaint_filed", arrayOf("result"), arrayOf("cancelled"))
        analyticsWrapper.trackEvent("ReportActivity", "complaint_cancelled")
        reportViewModel.resetAnswer()
        dismissAllowingStateLoss()
    }

    /**
     * The spinner appears first so it covers the view while requests run. The block request is
     * sent only when the box is both checked and visible; then the report is submitted and the
     * answer cleared, and results come back through onObserverFinished and the canSubmit observer.
     */
    override fun onReportSubmitted() {
        // Showing spinner
        spinnerDialog = WidgetUtils.showSpinnerDialog(childFragmentManager, R.string.general_empty_string, false)
        eventManager.logEvent(requireContext(), "Report_send_report")

        // Automatically add to block list functionality
        if (binding.reportCheckBox.isChecked && binding.reportCheckBox.visibility == View.VISIBLE) {
            val observerListener = ReportAddObserver(
                e164Number = number,
                action = UserPreference.Action.BLOCKED.value,
                deleteFlag = 1,
                position = -1,
                context = requireContext(),
                listener = this)
            // Caller and message settings go in one call, so a single observer reports the outcome
            // for both.
            reportViewModel.updateSettings(listOf(callerSetting, messageSetting), observerListener)
            eventManager.logEvent(requireContext(),"Report_call_add_number_to_block list_success")
        }

        // This beacon fires only when the user could see the box and left it unchecked; a hidden
        // box sends nothing.
        if (!binding.reportCheckBox.isChecked && binding.reportCheckBox.visibility == View.VISIBLE) {
            fire217Beacon(Beacon217View.REPORT.Actions.ADD_BLOCK_LIST_UNCHECK)
        }

        reportViewModel.submitReport(controlNum, bucketId, number, name, date,
            verified, originatingFrom, originatingTab)
        reportViewModel.resetAnswer()
    }

    /**
     * Closes the dialog and refreshes the screen only when the context is a MainActivity.
     */
    override fun onModalFinished() {
        dismissWithSpinner()
        val it = requireContext()
        (it as? MainActivity)?.refresh()
    }

    /**
     * Updates the text appearance of a report option when its checked state changes
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        button?.let {
            if(isChecked) {
                button.setTextAppearance(R.style.TextAppearance_ScamShield_Report_Item_Selected)
            } else {
                button.setTextAppearance(R.style.TextAppearance_ScamShield_Report_Item_NotSelected)
            }
        }
    }

    // region dialog lifecycle methods
    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, which comes after its view has gone.
        reportViewModel.hideSubmit()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the exception listener reacts only while the dialog is in the
        // foreground.
        PreferenceUtils.getPreferences()?.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onResume() {
        super.onResume()
        PreferenceUtils.getPreferences()?.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setTitle(R.string.report_title)
        super.setupDialog(dialog, style)
    }

    /**
     * Integer codes passed as originatingFrom; the value travels in the arguments, not the
     * ordinal.
     */
    enum class OriginatingFrom(val value: Int) {
        ACTIVITY(1),
        DETAILS(2),
        RNL(3)
    }

    /**
     * Codes for originatingTab; the values skip 2, so they cannot be replaced by ordinals.
     */
    enum class OriginatingTab(val value: Int) {
        ALLORDETAIL(-1),
        ALLOW(0),
        BLOCKED(1),
        SENDTOVM(3),
        CALLS(4),
        MESSASGES(5),
        MORE(6)
    }

    companion object {
        // Static arguments needed when constructing report dialog fragment
        private const val ARG_CONTROL_NUM = "controlNum"
        /**
         * Bundle keys shared by newInstance and onCreate; changing a key on only one side leaves
         * that field at its default.
         */
        private const val ARG_BUCKET_ID = "bucketId"
        private const val ARG_NUMBER = "number"
        private const val ARG_NAME = "name"
        private const val ARG_DATE = "date"
        private const val ARG_VERIFIED = "verified"
        private const val ARG_ORIGINATING_FROM = "originatingFrom"
        private const val ARG_ORIGINATING_TAB = "originatingTab"

        /**
         * Puts every value into the arguments bundle so that it survives recreation and is read
         * back in onCreate; the constructor parameters carry only helpers.
         */
        @JvmStatic
        fun newInstance(
            controlNum: Int,
            bucketId: Int,
            number: String,
            name: String,
            date: Long,
            verified: Int,
            originatingFrom: Int,
            originatingTab: Int
        ): ReportDialogFragment {

            return ReportDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CONTROL_NUM, controlNum)
                    putInt(ARG_BUCKET_ID, bucketId)
                    putString(ARG_NUMBER, number)
                    putString(ARG_NAME, name)
                    putLong(ARG_DATE, date)
                    putInt(ARG_VERIFIED, verified)
                    putInt(ARG_ORIGINATING_FROM, originatingFrom)
                    putInt(ARG_ORIGINATING_TAB, originatingTab)
                }
            } // apply
        }
    }

    /**
     * requireContext throws when the fragment is not attached, so modal callbacks must arrive
     * while the dialog is attached.
     */
    override fun getHostContext(): Context {
        return requireContext()
    }
}
