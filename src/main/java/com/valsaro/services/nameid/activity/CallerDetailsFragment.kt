package com.valsaro.services.nameid.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.databinding.CallDetailsCallerInformationBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.report.ReportDialogFragment
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.DateUtils
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The details of a caller, shown over a tab: who it is (name or category, number, time) and the number's calls
 * and messages by day, with a report action. Subclasses name their tab and read the caller from the arguments.
 */
abstract class CallerDetailsFragment : Fragment() {

    private val beaconProvider: BeaconBuilderProvider by inject()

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

    override fun onDestroy() {
        super.onDestroy()
        onDetailsClosed()
    }
}
