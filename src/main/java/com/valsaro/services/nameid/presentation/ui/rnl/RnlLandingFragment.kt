/*
 * Shows the result screen for one caller. The screen has a header chosen from the caller's scam
 * flag, name and category, a recent-activity list, a found-in-contacts banner, a tooltip, and an
 * overflow menu for blocking, allowing, voicemail and reporting. onCreateView builds it in a fixed
 * order: it inflates the binding, creates the view model, and resolves the caller into
 * callerDetailsData. It then sets up the list, listeners, header, tooltip and accessibility text,
 * all of which read that caller. Menu picks set or toggle a preference through updatePNB, passing
 * it a callback built from the fragment and the menu view, and then call refreshState. While
 * started, the fragment is the activity's dismissable view; it hides the contact banner when it
 * stops or is hidden.
 */
package com.valsaro.services.nameid.presentation.ui.rnl

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.valsaro.services.databinding.FragmentRnlLandingBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.TabFragmentInterface
import com.valsaro.services.nameid.activity.CallDetailsRecyclerViewAdapter
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsForNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.domain.policy.FavoritesContactsPolicy
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLBackHandler
import com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLHelpHandler
import com.valsaro.services.nameid.report.ReportDialogFragment
import com.valsaro.services.nameid.ui.ToolTipView
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.uicomponents.isVisibleOnScreen
import com.valsaro.services.nameid.utility.CallLogHelper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.OnManagedStateChangedListener
import com.valsaro.services.nameid.utility.UriProvider
import com.valsaro.services.nameid.utility.WidgetUtils
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Every constructor parameter has a default, so the fragment can be created with no arguments.
 * widgetUtils and getUserPrefsByNumberUseCase are only forwarded to CallerMenuFragment. The other
 * parameters are kept here. tab selects how the caller is resolved in loadCallerData.
 */
open class RnlLandingFragment(
    widgetUtils : WidgetUtils                                       = WidgetUtils.getGlobalInstance(),
    private val eventManager : EventManager                         = EventManager(),
    private val tab: MainActivity.Tabs                              = MainActivity.Tabs.ACTIVITY,
    getUserPrefsByNumberUseCase: GetUserPrefsByNumberUseCase
                                                                    = AppServiceLocator.getUserPrefsByNumberUseCase(),
    private val getActivityItemsForNumberUseCase: GetActivityItemsForNumberUseCase
                                                                    = AppServiceLocator.getActivityItemsForNumberUseCase()
    ) : CallerMenuFragment(widgetUtils, getUserPrefsByNumberUseCase),
    TabFragmentInterface,
    RNLBackHandler,
    RNLHelpHandler,
    MainActivity.DismissableView{

    /**
     * Set at the start of onCreateView. Every view access below depends on it, and stopToolTip
     * checks isInitialized because it can be called before any view exists.
     */
    private lateinit var binding: FragmentRnlLandingBinding
    private lateinit var recycler: RecyclerView
    /**
     * Built in setupRecyclerView. It is internal rather than private, so it is reachable from
     * outside this class within the module.
     */
    internal lateinit var adapter: CallDetailsRecyclerViewAdapter

    private lateinit var toolTip: ToolTipView
    private lateinit var overflowMenu: ConstraintLayout
    /**
     * Holds the overflow menu popup created in showOverflowMenu. onOverflowReportClick dismisses
     * it, which is only reachable once the menu has been shown.
     */
    private lateinit var popupWindow: PopupWindow
    private val logTag = "RnlLandingFragment#"
    /**
     * Created on first use under a synchronized lock, so concurrent first accesses share one
     * provider.
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        RnlLandingFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )
    override val analyticsView = 3
    /**
     * The parent passed to onCreateView. It is kept so the popups can inflate their layouts with
     * the right layout params without attaching to it.
     */
    private var containerView: ViewGroup? = null

    // -------------- PUBLIC INTERFACES --------------
    override fun getTab(): MainActivity.Tabs {
        return tab
    }

    /**
     * Hides the contact banner before delegating to the activity's back handling. The cast throws
     * if the host is not a MainActivity.
     */
    override fun onBack() {
        hideAnnouncementBanner()
        (activity as MainActivity).onBackPressed()
    }

    override fun onHelp() {
        NameIDDialogBuilder.createInfoDialog(R.string.rnl_info_title, R.string.rnl_info).show(childFragmentManager)
    }

    /**
     * Dismissing from the activity goes through the same path as the back button.
     */
    override fun dismiss() {
        onBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogUtil.debug(logTag, "View created")
        // Stored before anything else so later popup inflation has a parent for layout params.
        containerView = container
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rnl_landing, container, false)
        // The view model must exist before the arguments are restored and before loadCallerData,
        // which resolves the caller through it.
        viewModel = AppServiceLocator.createRnlLandingViewModel(this, requireContext())

        // With no arguments bundle, no caller is restored, and callerDetailsData may stay null,
        // which sends updateCallerDisplay to updateHeader.
        arguments?.let { viewModel.restoreCallerFromBundle(it) }

        binding.viewModel = viewModel
        binding.helpHandler = this
        binding.backHandler = this
        binding.lifecycleOwner = viewLifecycleOwner
        overflowMenu = binding.rnlOverflowMenuLayout

        // Focusing the help button dismisses the contact banner, so the banner does not stay over
        // content the user has moved to.
        binding.rnlHelpButton.setOnFocusChangeListener {
                view: View, hasFocus: Boolean ->
            if (hasFocus) {
                hideAnnouncementBanner()
            }
        }

        // Order matters here. loadCallerData fills callerDetailsData, which the list, header and
        // accessibility steps all read. setupAccessibilityDescriptions runs last because
        // buildContactDescription reads the header text and subheading visibility that
        // updateCallerDisplay has just set.
        loadCallerData()
        setupRecyclerView()
        setupClickListeners()
        updateCallerDisplay()
        initToolTipView()
        setupToolTip()
        refreshState()
        setupAccessibilityDescriptions()

        return binding.root
    }

    private fun reportFromMenu() {
        // Sends the menu-report beacon before the offline check, so it is recorded even when no
        // dialog follows.
        beaconBuilderProvider.getBeacon217(Beacon217View.RNL.Actions.MENU_REPORT)
            .put("View", Beacon217View.RNL.name)
            .put("Subview", Beacon217View.RNL.Subviews.RESULT.name)
            .send()
        eventManager.logEvent(requireContext(), "RNL_click_report_under_menu")
        // showNoConnectionDialogIfOffline returns true when it has shown the offline dialog; the
        // report only proceeds when it returns false.
        if (!widgetUtils.showNoConnectionDialogIfOffline(requireContext(), parentFragmentManager)) {
            // Passing true stops reportCaller from logging the plain report-click event a second
            // time.
            reportCaller(true)
        }
    }

    private fun sendToVoicemailFromMenu(callBack: () -> Unit) {
        eventManager.logEvent(requireContext(), "RNL_click_send_to_voicemail_under_menu")

        // This is a toggle. If the saved call action is VOICEMAIL it is cleared to NONE; any other
        // value, including a null setting, is set to VOICEMAIL.
        if(viewModel.callerSetting?.action == UserPreference.Action.VOICEMAIL.value){
            updatePNB(UserPreference.Action.NONE, beaconAction = Beacon217View.RNL.Actions.MENU_SEND_TO_VM, callBack = callBack)
        }else {
            updatePNB(UserPreference.Action.VOICEMAIL, beaconAction = Beacon217View.RNL.Actions.MENU_SEND_TO_VM, callBack = callBack)
        }

        refreshState()
    }

    /**
     * The fallback header when callerDetailsData is null: no subheading and no icon. The message
     * is the category text, or the unknown-caller string when that text is null or blank. The logo
     * is shown only when a contact matched.
     */
    private fun updateHeader(){
        binding.rnlSubHeading.visibility = View.GONE
        binding.iconImage.visibility = View.GONE
        if(viewModel.categoryText.get().isNullOrBlank()) {
            binding.messageText.text = getString(R.string.general_unknown_caller)
        } else{
            binding.messageText.text = viewModel.categoryText.get()
        }
        if(viewModel.hasContact.get()){
            binding.logoImage.visibility = View.VISIBLE
        }
    }

    // -------------- PRIVATE METHODS --------------
    private fun reportCaller(fromMenu: Boolean ) {
        // Menu reports log their own event in reportFromMenu, so only direct taps on the report
        // icon log this one.
        if (!fromMenu) {
            eventManager.logEvent(requireContext(), "RNL_click_report_caller")
        }
        // Activity history for the number is looked up before the connectivity check, and only
        // when caller data exists.
        val callHistoryItemList: List<ActivityItem>? =
            callerDetailsData?.let { getActivityItemsForNumberUseCase.getItemsForNumber(it.e164Number) }
        if(!widgetUtils.showNoConnectionDialogIfOffline(requireContext(), parentFragmentManager)) {
            callerDetailsData?.let { callerDetailsData ->
                var date = Date(0)
                if (!callHistoryItemList.isNullOrEmpty()) {
                    // Only the first item returned by the use case supplies the timestamp and
                    // disposition sent with the report.
                    val activityItem = callHistoryItemList[0]
                    date = activityItem.timeStamp
                    analytics.putBeaconValue(
                        "BEACON_208_CALL_DISPOSITION",
                        activityItem.disposition
                    )
                } else {
                    analytics.putBeaconValue("BEACON_208_CALL_DISPOSITION", -1)
                }
                analytics.putBeaconValue("BEACON_208_ORIG_TAB", CallType.ALL)
                analytics.putBeaconValue("BEACON_208_FROM_DETAILS", false)
                // The caller's category is passed as the dialog's bucketId argument.
                showReportDialog(callerDetailsData.controlNumber,
                    callerDetailsData.category,
                    callerDetailsData.e164Number, callerDetailsData.displayName,
                    date
                )
            }
        }
    }

    /**
     * Puts the help button ahead of the activity's navigation view in TalkBack traversal and
     * clears the banner's ordering. It does nothing when the host is not a MainActivity.
     */
    private fun setAccessibilityOrder() {
        val mainActivity = activity
        if (mainActivity is MainActivity) {
            binding.rnlHelpButton.accessibilityTraversalBefore = mainActivity.getNavigationView().id
            binding.snackbarContact.snackbarCard.accessibilityTraversalAfter = View.NO_ID
        }
    }

    private fun setupClickListeners() {
        overflowMenu.setOnClickListener { onOverflowClick(it) }
        binding.actionButton.setOnClickListener { onReportIconClick(it) }
        // Long-pressing the number row offers to copy it.
        binding.footerList.setOnLongClickListener { onNumberLongClick(it) }
    }

    private fun onOverflowClick(view: View) {
        showOverflowMenu()
    }

    private fun onReportIconClick(view: View) {
        reportCaller(false)
    }

    private fun onNumberLongClick(view: View): Boolean {
        // A missing caller yields an empty number string. Returning false leaves the long click
        // unconsumed, so other handlers on the view still see it.
        showCopyNumberPopup(callerDetailsData?.e164Number ?: "")
        return false
    }

    /**
     * Chooses the header layout, checking cases in order: scam first; then a Caller whose bucketId
     * is -1, split by whether it has a name; then any named caller; then the category layout. For
     * example, a named non-scam Caller with bucketId -1 gets showNameLayout. The same caller with
     * bucketId 5 gets showCategoryOrName.
     */
    private fun updateCallerDisplay() {
        callerDetailsData?.let { data ->
            when {
                data.isScammer -> updateScamLayout()

                data is Caller && data.bucketId == -1 ->  {
                    if (data.hasCallerName()) {
                        showNameLayout(viewModel.hasContact.get())
                    } else {
                        showUnknownCallerLayout(viewModel.hasContact.get())
                    }
                }
                data.hasCallerName() -> showCategoryOrName(viewModel.hasContact.get())
                else -> showCategoryLayout(viewModel.hasContact.get())
            }
        }?:updateHeader()
    }

    private fun setupAccessibilityDescriptions() {
        var contentDescription = "Number: ${callerDetailsData?.getDisplayNumber("")}."
        widgetUtils.setAccessibilityDescription(binding.footerList, "", contentDescription)
        contentDescription ="Location: ${callerDetailsData?.location}."
        widgetUtils.setAccessibilityDescription(binding.helperRow, "", contentDescription)
        contentDescription ="Carrier : ${callerDetailsData?.carrierName}."
        widgetUtils.setAccessibilityDescription(binding.footerRow, "", contentDescription)
        // Any line type other than "mobile", ignoring case, is described as landline. For example,
        // "MOBILE" reads mobile, while "voip" or a missing value reads landline.
        contentDescription = "Phone type: ${
            if (callerDetailsData?.lineType?.lowercase(Locale.ROOT) == "mobile") "mobile" else "landline"
        }"
        widgetUtils.setAccessibilityDescription(binding.hintRow, "", contentDescription)
        // buildContactDescription depends on the header already being filled in by
        // updateCallerDisplay.
        widgetUtils.setAccessibilityDescription(binding.snackbarLayout, "", buildContactDescription())
        contentDescription = "Found In Contacts: ${viewModel.nameText.get()}"
        widgetUtils.setAccessibilityDescription(
            binding.snackbarContact.snackbarDismissLayout, "close",
            contentDescription
        )
        contentDescription = "Recent Activity Heading"
        widgetUtils.setAccessibilityDescription(binding.titleText, "", contentDescription)
        
    }

    /**
     * Appends a "learn more" link to the FAQ URL after the tooltip message and renders the result
     * as HTML. A failure in the tooltip view is logged, not thrown, so view creation continues.
     */
    private fun setupToolTip() {
        val url = UriProvider().getScamShieldFaqUrl()
        val spanned: Spanned = Html.fromHtml(getString(R.string.certain_messages_tool_tip_message) + " <a href=\"" + url +
                "\"> " +
                getString(R.string.general_learn_more) +
                "</a> ")
        try {
            binding.rnlToolTip.setToolTipText(spanned, url)
        } catch (e: Exception) {
            LogUtil.warn(logTag + "setting up toolTip", e.toString())
        }
    }

    private fun setupRecyclerView() {
        recycler = binding.rnlCallActivityRv
        recycler.layoutManager = LinearLayoutManager(requireContext())
        adapter = CallDetailsRecyclerViewAdapter()
        recycler.adapter = adapter

        // The collection runs in the fragment's lifecycleScope, not the view's. It is cancelled
        // when the fragment is destroyed, and each emission of recentActivityFlow goes to the
        // collector object built around this fragment.
        lifecycleScope.launch {
            val summary = viewModel.recentActivityFlow
            summary.collect(RnlLandingFragmentSetupRecyclerViewClosure1x1(this@RnlLandingFragment))
        }
    }

    /**
     * When a contact matched, the logo is shown and the icon hidden; otherwise both are hidden.
     */
    private fun updateContactLayout(isContact: Boolean) {
        if (isContact) {
            showContactLayout()
        } else {
            hideSecondaryLayouts()
        }
    }

    /**
     * When isContact is true, the icon is shown in place of the logo; when false, both are hidden.
     */
    private fun updateNonContactLayout(isContact: Boolean) {
        if (isContact) {
            showUnknownLayout()
        } else {
            hideSecondaryLayouts()
        }
    }

    private fun showContactLayout() {
        binding.logoImage.visibility = View.VISIBLE
        binding.iconImage.visibility = View.GONE
    }

    private fun showUnknownLayout() {
        binding.logoImage.visibility = View.GONE
        binding.iconImage.visibility = View.VISIBLE
    }

    /**
     * The banner appears only while the activity reports this screen as visible. A null name
     * becomes an empty string in the found-in-contacts text.
     */
    private fun showContactBanner() {
        val isRnlVisible = (activity as MainActivity).isRnlVisible()
        LogUtil.debug(logTag, "RNL visible? $isRnlVisible")
        if(isRnlVisible) {
            val name = viewModel.nameText.get() ?: ""
            binding.snackbarContact.snackbarMessage.text = WidgetUtils.getGlobalInstance().getFoundInContactsText(requireContext(), name)
            binding.snackbarContact.root.visibility = View.VISIBLE
            binding.snackbarContact.snackbarDismissLayout.setOnClickListener { onContactBannerClick(it) }
        }
    }

    /**
     * Focus is cleared, and the description replaced with a non-breaking space, before the banner
     * hides, so TalkBack does not keep reading the dismissed banner.
     */
    private fun onContactBannerClick(view: View) {
        widgetUtils.clearAccessibilityFocus(view)
        view.contentDescription = getString(R.string.NonBreakingSpace)
        hideAnnouncementBanner()
    }

    private fun showCopyNumberPopup(number: String) {
        // Private and restricted numbers get no copy popup.
        if (!(CallLogHelper.isPrivateNumber(number) || WidgetUtils.isRestrictedNumber(number))) {
            val view =
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.confirmation_bubble_view, containerView, false)
            // The last argument makes the popup focusable, so touches outside it dismiss it.
            val popup = PopupWindow(
                view,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                true
            )

            popup.showAsDropDown(binding.footerText, 0,0)

            view.setOnClickListener {
                onCopyNumberClick(number, popup, it)
            }
        }
    }

    private fun onCopyNumberClick(number: String, popupWindow: PopupWindow, view: View) {
        beaconBuilderProvider.getBeacon217(Beacon217View.RNL.Actions.COPY_NUMBER)
            .put("View", Beacon217View.RNL.name)
            .put("Subview", Beacon217View.RNL.Subviews.RESULT.name)
            .send()
        widgetUtils.copyToClipboard(requireContext(), number)
        popupWindow.dismiss()
    }

    @Suppress("DEPRECATION")
    private fun showOverflowMenu() {
        // True only when caller data exists and the number is not private, not restricted and
        // valid. A null caller compares null == true, which gives false, so the block, allow and
        // voicemail items are tinted and get no listeners.
        val hasBlockResponsePerm = callerDetailsData?.let {
            !it.isPrivate && !WidgetUtils.isRestrictedNumber(it.e164Number)
                    && PhoneNumberHelper.isValidNumber(it.e164Number)
        } == true // Number is valid (private, restricted, masked don't count)

        val view = LayoutInflater.from(requireContext())
                                 .inflate(R.layout.rnl_overflow_menu, containerView, false)
        // The text-blocking item is shown only when the PNB_MESSAGING feature is enabled.
        if (Feature.PNB_MESSAGING.isEnabled()){
            view.findViewById<TextView>(R.id.overflow_block_texts).visibility = View.VISIBLE
        }

        if (!hasBlockResponsePerm) {
            tintOverflowItems(view)
        } else {
            view.findViewById<TextView>(R.id.overflow_block_calls).setOnClickListener {
                onBlockCallsClick(view, it)
            }
            view.findViewById<TextView>(R.id.overflow_block_texts).setOnClickListener {
                onBlockTextsClick(view, it)
            }
            view.findViewById<TextView>(R.id.overflow_allow_calls).setOnClickListener {
                onAllowCallsClick(view, it)
            }
            view.findViewById<TextView>(R.id.overflow_send_to_voicemail).setOnClickListener {
                onSendToVoicemailClick(view, it)
            }
            // Brings the menu items in line with the caller's current settings before the popup is
            // shown.
            refreshMenuState(view)
        }

        // Reporting stays available even for numbers that cannot be blocked.
        view.findViewById<TextView>(R.id.overflow_report_button).setOnClickListener {
            onOverflowReportClick(it)
        }

        popupWindow = PopupWindow(
            view,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            true
        )

        popupWindow.showAsDropDown(binding.statusIcon, 0, 0)
    }

    private fun onOverflowReportClick(it: View) {
        reportFromMenu()
        popupWindow.dismiss()
    }

    /**
     * The name comes from the matched contact when that name is non-empty; otherwise it is the
     * caller's displayName, and an empty string if both are null. A null caller or a detached
     * activity only logs a debug message.
     */
    private fun addContact() {
        callerDetailsData?.let { data ->
            getActivity()?.let { act ->
                val name =
                    if (data.contact?.name?.isNotEmpty() == true) data.contact?.name else data.displayName
                val favoritesContactsPolicy: FavoritesContactsPolicy = viewModel.buildFavoritesPolicy(act)
                widgetUtils.addToContacts(name ?: "", data.e164Number, favoritesContactsPolicy, act, childFragmentManager)
            } ?: LogUtil.debug(logTag, "activity was null. Could not add contact.")
        } ?: LogUtil.debug(logTag, "callerDetailsData was null. Could not add contact.")
    }
    
    /**
     * Each menu handler builds a callback from this fragment and the popup's view and hands it to
     * the shared block, allow or voicemail logic.
     */
    private fun onBlockCallsClick(popupView: View, it: View) {
        blockCallsFromMenu(RnlLandingFragmentShowRnlPopUpMenuClosure1x1(this, popupView))
    }

    private fun onBlockTextsClick(popupView: View, it: View) {
        blockTextsFromMenu(RnlLandingFragmentShowRnlPopUpMenuClosure2x1(this, popupView))
    }

    private fun onAllowCallsClick(popupView: View, it: View) {
        allowCallsFromMenu(RnlLandingFragmentShowRnlPopUpMenuClosure3x1(this, popupView))
    }
    
    /**
     * Safe to call before onCreateView, since it returns when the binding is not yet set.
     */
    fun stopToolTip() {
        if(::binding.isInitialized) {
            binding.rnlToolTip.stop()
        }
    }

    /**
     * Fades the contact banner card out over 500 ms. beginDelayedTransition must run before the
     * visibility change, or the change would happen without animation.
     */
    private fun hideAnnouncementBanner() {
        val transition: Transition = Fade()
        transition.duration = 500L
        transition.addTarget(binding.snackbarContact.snackbarCard)
        TransitionManager.beginDelayedTransition(
            (binding.snackbarContact.root as ViewGroup), transition
        )
        binding.snackbarContact.root.visibility = View.GONE
        // Focus and traversal order move to the help button only if it is actually on screen.
        if (binding.rnlHelpButton.isVisibleOnScreen()) {
            binding.rnlHelpButton.requestFocus()
            setAccessibilityOrder()
        }
    }

    private fun onSendToVoicemailClick(popupView: View, it: View) {
        sendToVoicemailFromMenu(RnlLandingFragmentShowRnlPopUpMenuClosure4x1(this, popupView))
    }

    /**
     * Registers this fragment as the activity's dismissable view while started. A host that is not
     * a MainActivity, or a null activity, makes the cast throw; that is caught and logged.
     */
    override fun onStart() {
        LogUtil.debug(logTag, "Started")
        super.onStart()
        try {
            (activity as MainActivity).setDismissableView(this)
        } catch(e: Exception) {
            LogUtil.warn(logTag, "Could not cast activity to MainActivity")
        }
    }

    /**
     * Hides the banner and unregisters from the activity, mirroring onStart.
     */
    override fun onStop() {
        LogUtil.debug(logTag, "Stopped")
        super.onStop()
        hideAnnouncementBanner()
        try {
            (activity as MainActivity).setDismissableView(null)
        } catch(e: Exception) {
            LogUtil.warn(logTag, "Could not cast activity to MainActivity")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has decided whether the banner is shown. Focus then goes to the
        // close button.
        announceContactSnackbar()
        binding.closeButton.requestFocus()
    }

    /**
     * Announces the banner only when a contact matched, the banner is visible and a context
     * exists. After announcing, it orders the banner after the help button for TalkBack.
     */
    fun announceContactSnackbar() {
        LogUtil.debug(logTag, "Announce the contact snackbar.")
        if (viewModel.hasContact.get()) {
            if (binding.snackbarContact.root.visibility == View.VISIBLE) {
                val context = context
                if (context != null) {
                    binding.snackbarContact.root.announceForAccessibility(
                        widgetUtils.getFoundInContactsText(context, viewModel.nameText.get() ?: ""))
                    binding.snackbarContact.snackbarCard.accessibilityTraversalAfter = binding.rnlHelpButton.id
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun showReportDialog(
        controlNum: Int,
        bucketId: Int,
        number: String,
        name: String,
        date: Date
    ) {
        val dialog: DialogFragment = ReportDialogFragment.newInstance(
            controlNum,
            bucketId,
            number,
            name,
            date.time, -1, 3, 6
        )

        // Showing a dialog after the manager has saved its state or been destroyed would throw
        // IllegalStateException. In those cases the dialog is silently skipped.
        if (!parentFragmentManager.isDestroyed && !parentFragmentManager.isStateSaved) {
            dialog.show(parentFragmentManager, getString(R.string.report_caller_tag))
            LogUtil.warn(logTag, "Showing ReportDialogFragment")
        }
    }

    /**
     * Called back with the result of an action. applyApiResult adds success or failure to the
     * beacon.
     */
    override fun logBeacon(success: Boolean, actionType: Beacon217Action){
        beaconBuilderProvider.getBeacon217(actionType)
            .put("View", Beacon217View.RNL.name)
            .put("Subview", Beacon217View.RNL.Subviews.RESULT.name)
            .applyApiResult(success)
            .send()
    }

    /**
     * Builds an appropriate description for TalkBack depending on
     * what information is available about the caller.
     */
    private fun buildContactDescription(): String {
        // With a contact match, the category text is read followed by "Found in contacts". If the
        // subheading is visible, the header and subheading are read together. Otherwise only the
        // category text is read.
        return if (viewModel.hasContact.get()) {
            "${viewModel.categoryText.get()}. Found in contacts."
        } else if (binding.rnlSubHeading.visibility == View.VISIBLE) {
            "${binding.messageText.text}, ${binding.rnlSubHeading.text}"
        } else {
            "${viewModel.categoryText.get()}."
        }
    }

    private fun loadCallerData() {

        // The two branches differ only in the last argument, which is true exactly when the tab is
        // ACTIVITY.
        callerDetailsData = if (tab == MainActivity.Tabs.ACTIVITY){
            viewModel.resolveCallerDetails(requireContext(), isAdded, true)
        } else {
            viewModel.resolveCallerDetails(requireContext(), isAdded, false)
        }

        // refreshViewModel runs before hasContact is read, so the banner check uses the freshly
        // resolved caller.
        refreshViewModel()

        if (viewModel.hasContact.get()) {
            showContactBanner()
        }

    }

    private fun hideSecondaryLayouts() {
        binding.logoImage.visibility = View.GONE
        binding.iconImage.visibility = View.GONE
    }

    private fun initToolTipView() {
        toolTip = binding.rnlToolTip
        if (Feature.PNB_MESSAGING.isEnabled()){
            toolTip.visibility = View.VISIBLE
        }
    }

    private fun updateScamLayout() {
        // The non-null assertion holds because this is only reached from inside
        // updateCallerDisplay's null check.
        val data = callerDetailsData!!
        if(data.hasCallerName()) {
            showScamContactLayout(viewModel.hasContact.get())
        } else {
            showScamUnknownLayout(viewModel.hasContact.get())
        }
    }

    /**
     * Used for named scam callers. The header reads scam-likely, and the category text moves to
     * the subheading.
     */
    private fun showScamContactLayout(isContact: Boolean) {
        binding.messageText.text = getString(R.string.category_name_scam_likely)
        binding.rnlSubHeading.text = viewModel.categoryText.get()
        updateNonContactLayout(isContact)
    }

    private fun showScamUnknownLayout(isContact: Boolean) {
        binding.messageText.text = getString(R.string.category_name_scam_likely)
        updateContactLayout(isContact)
    }

    private fun showCategoryLayout(isContact: Boolean) {
        // Assumes the view model already holds caller details and throws otherwise. The subheading
        // reads unknown caller under the display category.
        val data = viewModel.callerDetails!!
        binding.messageText.text = data.getDisplayCategory(requireContext())
        binding.rnlSubHeading.text = getString(R.string.general_unknown_caller)
        updateContactLayout(isContact)
    }

    private fun showUnknownCallerLayout(isContact: Boolean) {
        binding.messageText.text = getString(R.string.general_unknown_caller)
        updateContactLayout(isContact)
    }

    private fun showNameLayout(isContact: Boolean) {
        binding.messageText.text = viewModel.categoryText.get()
        updateContactLayout(isContact)
    }

    /**
     * The header shows the display category when caller details exist. A category mismatch also
     * puts the category text in the subheading and shows the icon for contacts. A match shows the
     * logo for contacts and nothing otherwise.
     */
    private fun showCategoryOrName(isContact: Boolean) {
        // Show header text name if caller is categorized, name if not
        val data = viewModel.callerDetails
        if (data != null) {
            binding.messageText.text = data.getDisplayCategory(requireContext())
        }
        if (!viewModel.isCategoryMatch(requireContext())) {
            updateNonContactLayout(isContact)
            binding.rnlSubHeading.text = viewModel.categoryText.get()
        } else {
            if (isContact) {
                showContactLayout()
            } else {
                hideSecondaryLayouts()
            }
        }
    }

    private fun allowCallsFromMenu(callBack: () -> Unit) {
        eventManager.logEvent(requireContext(), "RNL_click_allow_under_menu")
        // Allow is not a toggle. It sets APPROVED every time, but it first adds the number to
        // contacts when the current action is not already APPROVED.
        val initialState = viewModel.callerSetting?.action == UserPreference.Action.APPROVED.value
        if(!initialState){
            addContact()
        }

        updatePNB(UserPreference.Action.APPROVED, beaconAction = Beacon217View.RNL.Actions.MENU_ALLOW_CALLS, callBack = callBack)

        refreshState()
    }

    private fun blockCallsFromMenu(callBack: () -> Unit) {
        // A toggle. An existing BLOCKED action is cleared to NONE; otherwise a confirmation is
        // shown and the action set to BLOCKED, with a different analytics event for each
        // direction.
        if(viewModel.callerSetting?.action == UserPreference.Action.BLOCKED.value){
            eventManager.logEvent(requireContext(), "RNL_disables_block_calls_under_menu")
            updatePNB(UserPreference.Action.NONE, beaconAction = Beacon217View.RNL.Actions.MENU_BLOCK_CALLS, callBack = callBack)
        } else {
            eventManager.logEvent(requireContext(), "RNL_enables_block_calls_under_menu")
            WidgetUtils.showBlockConfirmation(childFragmentManager, true, false)
            updatePNB(UserPreference.Action.BLOCKED, beaconAction = Beacon217View.RNL.Actions.MENU_BLOCK_CALLS, callBack = callBack)
        }
        refreshState()
    }

    private fun blockTextsFromMenu(callBack: () -> Unit) {
        // With PNB_MESSAGING disabled this does nothing, not even refreshState. When enabled, it
        // toggles the message setting using the TEXT event type.
        if(Feature.PNB_MESSAGING.isEnabled()) {
            if(viewModel.messageSetting?.action == UserPreference.Action.BLOCKED.value){
                eventManager.logEvent(requireContext(), "RNL_disables_block_texts_under_menu")
                updatePNB(UserPreference.Action.NONE, ApiUtils.CommEventType.TEXT.value, Beacon217View.RNL.Actions.MENU_BLOCK_TEXTS, callBack)
            }else{
                eventManager.logEvent(requireContext(), "RNL_enables_block_texts_under_menu")
                updatePNB(UserPreference.Action.BLOCKED, ApiUtils.CommEventType.TEXT.value, Beacon217View.RNL.Actions.MENU_BLOCK_TEXTS, callBack)
            }
            refreshState()
        }
    }
    /**
     * The activity banner is shown exactly when this screen is hidden. Hiding also dismisses the
     * contact banner, and becoming visible sends the view beacon.
     */
    override fun setVisible(visible: Boolean) {
        LogUtil.debug("$logTag" + "setVisible", "Setting mainActivity banner visibility to ${!visible} from RnlLanding")
        (context as MainActivity).setBannerVisible(!visible)
        if (!visible) {
            hideAnnouncementBanner()
        }

        if (visible) {
            beaconBuilderProvider.getBeacon217(Beacon217View.RNL.Actions.VIEW)
                .put("View", Beacon217View.RNL.name)
                .put("Subview", Beacon217View.RNL.Subviews.RESULT.name)
                .send()
        }
    }

}
