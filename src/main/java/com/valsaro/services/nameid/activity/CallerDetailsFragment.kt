package com.valsaro.services.nameid.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import android.widget.PopupWindow
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.databinding.CallDetailsCallerInformationBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.ParcelableCaller
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.presentation.ui.rnl.CallerMenuFragment
import com.valsaro.services.nameid.report.ReportDialogFragment
import com.valsaro.services.nameid.settings.SettingsFragment
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.DateUtils
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.WidgetUtils
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The details of a caller, shown over a tab: who it is (name or category, number, time) and the number's calls
 * and messages by day, with a report action and an overflow menu (the RNL landing's entries for the number's calls
 * and texts, and the category page). Subclasses name their tab and read the caller from the arguments.
 */
abstract class CallerDetailsFragment :
    CallerMenuFragment(WidgetUtils.getGlobalInstance(), AppServiceLocator.getUserPrefsByNumberUseCase()) {

    private val beaconProvider: BeaconBuilderProvider by inject()
    override val analyticsView = 2

    abstract fun getTab(): MainActivity.Tabs

    /** The caller the screen shows, read from its [arguments]. */
    abstract fun loadCallerDetails(arguments: Bundle?): CallerDetailsData?

    /** The activity item the screen was opened for, if it was opened for one. */
    open fun getActivityDisplayable(): ActivityDisplayable? = null

    /** The toolbar title while the screen shows (a search result's details name their search), else none. */
    open fun getSearchTitle(): String? = null

    /** Called when the screen goes. */
    open fun onDetailsClosed() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_caller_details, container, false)
        val caller = loadCallerDetails(arguments) ?: return view
        getSearchTitle()?.let { requireActivity().title = it }
        val info: CallDetailsCallerInformationBinding = DataBindingUtil.bind(view.findViewById(R.id.caller_details_information))!!
        info.recentItemNameText.text = caller.getPrimaryDisplayInfo(requireContext())
        info.recentItemTypeText.text = caller.getDisplayNumber(getString(R.string.caller_details_private_number))
        caller.date?.let { info.recentItemTimeText.text = DateUtils.formatRelativeDate(it, requireContext()) }

        val adapter = CallDetailsRecyclerViewAdapter()
        view.findViewById<RecyclerView>(R.id.caller_details_history).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val calls = AppServiceLocator.getFilteredActivityItemsUseCase()
            .getFilteredItems(RQLBuilder().equalTo("e164Number", caller.e164Number).build())
        viewLifecycleOwner.lifecycleScope.launch {
            AppServiceLocator.getEventSummaryItemsUseCase().getEventSummaryItems().collect { summaries ->
                adapter.updateDisplayables(calls + summaries.filter { it.e164Number == caller.e164Number })
            }
        }
        view.findViewById<View>(R.id.caller_details_report_button).setOnClickListener { report(caller) }
        callerDetailsData = caller
        viewModel = AppServiceLocator.createRnlLandingViewModel(this, requireContext())
        viewModel.restoreCallerFromBundle(Bundle().apply {
            putParcelable(ManageCallDetailsFragment.callerExtraKey, ParcelableCaller.fromCaller(AppServiceLocator.getBuildCallerUseCase().buildCaller(caller)))
        })
        viewModel.resolveCallerDetails(requireContext(), isAdded, getTab() == MainActivity.Tabs.ACTIVITY)
        view.findViewById<View>(R.id.caller_details_overflow_button).setOnClickListener { showOverflowMenu(it, caller) }
        beaconProvider.getBeacon217(Beacon217View.DETAILS.Actions.VIEW).put("View", Beacon217View.DETAILS.name).send()
        return view
    }

    /** Opens the report screen for the caller, as coming from the details. */
    private fun report(caller: CallerDetailsData) {
        beaconProvider.getBeacon217(Beacon217View.DETAILS.Actions.MENU_REPORT).put("View", Beacon217View.DETAILS.name).send()
        val item = getActivityDisplayable() as? ActivityItem
        AnalyticsWrapper.getGlobalInstance().putBeaconValue("BEACON_208_FROM_DETAILS", true)
        ReportDialogFragment.newInstance(
            item?.controlNumber ?: -1, caller.bucketId, caller.e164Number, caller.callerName ?: "",
            caller.date?.time ?: 0L, if (item?.isCallerVerified == true) 1 else 0,
            ReportDialogFragment.OriginatingFrom.DETAILS.value, ReportDialogFragment.OriginatingTab.ALLORDETAIL.value
        ).show(parentFragmentManager, getString(R.string.report_caller_tag))
    }

    /**
     * The overflow: block calls, block texts (with PNB_MESSAGING), allow calls and send to voicemail for a valid number,
     * as the RNL landing's menu sets them (the premium prompt first, except to allow), Scam Block for a scammer and
     * Category Manager for a caller with a category.
     */
    private fun showOverflowMenu(anchor: View, caller: CallerDetailsData) {
        val menu = layoutInflater.inflate(R.layout.call_details_overflow_menu, null)
        val popup = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        if (Feature.PNB_MESSAGING.isEnabled()) menu.findViewById<View>(R.id.overflow_block_texts).visibility = View.VISIBLE
        if (caller.isPrivate || WidgetUtils.isRestrictedNumber(caller.e164Number) || !PhoneNumberHelper.isValidNumber(caller.e164Number)) {
            tintOverflowItems(menu)
        } else {
            val call = ApiUtils.CommEventType.CALL.value
            onMenuEntry(menu, R.id.overflow_block_calls, UserPreference.Action.BLOCKED, call, Beacon217View.DETAILS.Actions.BLOCK_CALLS)
            onMenuEntry(menu, R.id.overflow_block_texts, UserPreference.Action.BLOCKED, ApiUtils.CommEventType.TEXT.value, Beacon217View.DETAILS.Actions.BLOCK_TEXTS)
            onMenuEntry(menu, R.id.overflow_allow_calls, UserPreference.Action.APPROVED, call, Beacon217View.DETAILS.Actions.ALLOW_CALLS)
            onMenuEntry(menu, R.id.overflow_send_to_voicemail, UserPreference.Action.VOICEMAIL, call, Beacon217View.DETAILS.Actions.SEND_TO_VM)
            refreshMenuState(menu)
        }
        menu.findViewById<View>(R.id.overflow_scam_block).apply {
            visibility = if (caller.isScammer) View.VISIBLE else View.GONE
            setOnClickListener {
                beaconProvider.getBeacon217(Beacon217View.DETAILS.Actions.SCAM_BLOCK_VIEW).put("View", Beacon217View.DETAILS.name).send()
                popup.dismiss()
                (requireActivity() as MainActivity).showScamBlock()
            }
        }
        menu.findViewById<View>(R.id.overflow_category_manager).apply {
            visibility = if (caller.category != CallerDetailsData.BUCKET_NONE) View.VISIBLE else View.GONE
            setOnClickListener {
                beaconProvider.getBeacon217(Beacon217View.DETAILS.Actions.CATEGORY_MANAGER_VIEW).put("View", Beacon217View.DETAILS.name).send()
                popup.dismiss()
                openCategoryManager()
            }
        }
        popup.showAsDropDown(anchor, 0, 0)
    }

    private fun onMenuEntry(menu: View, entry: Int, action: UserPreference.Action, commEventType: Int, beacon: Beacon217Action) =
        menu.findViewById<View>(entry).setOnClickListener {
            if (action == UserPreference.Action.APPROVED || !widgetUtils.popPremiumPrompt(requireContext(), parentFragmentManager)) {
                updatePNB(action, commEventType, beacon) { refreshMenuState(menu) }
            }
        }

    /** Settings' category page (bladeId 1), opened as the settings list opens it, once the screens over the tabs close. */
    private fun openCategoryManager() {
        val main = requireActivity() as MainActivity
        main.supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        main.updateSelection(MainActivity.Tabs.SETTINGS.ordinal)
        (main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.SETTINGS.name) as? SettingsFragment)?.onBladeClick(1)
    }

    override fun logBeacon(success: Boolean, actionType: Beacon217Action) {
        beaconProvider.getBeacon217(actionType).put("View", Beacon217View.DETAILS.name).applyApiResult(success).send()
    }

    override fun onDestroy() {
        super.onDestroy()
        onDetailsClosed()
    }
}
