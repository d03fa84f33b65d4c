/*
 * Runs the activity screen as a tab strip bound to a ViewPager2 whose pages are filter fragments
 * for all activity, calls and messages. onCreateView fills the tab list, then builds the pages;
 * the calls and messages tabs appear only for subscribers with messaging enabled. Tab changes push
 * the position into the activity-scoped ViewModel, set the app-wide current call type, log events
 * and save the tab in MainApplication, from which onResume and setVisible restore it. Search,
 * filter and beacon methods look up the current page's ActivityFilterFragment through the adapter
 * and cast it, so they need onCreateView to have run first.
 */
package com.valsaro.services.nameid.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valsaro.services.databinding.FragmentActivityBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.TabFragmentInterface
import com.valsaro.services.nameid.analytics.Beacon217Subview
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * the fragment framework needs when it recreates the fragment; passing other objects here replaces
 * the global instances.
 */
@StabilityInferred(parameters = 0)
class ActivityFragment(
    private val eventManager: EventManager = EventManager(),
    private val subHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val mainApplication: MainApplication = MainApplication.getGlobalInstance(),
) : Fragment(), TabFragmentInterface, TabLayout.OnTabSelectedListener {

    /**
     * Each constant carries a fixed integer code in value, from 0 to 3.
     */
    enum class CallFilterType(val value: Int) {
        ALL(0),
        BLOCKED(1),
        VOICEMAIL(2),
        APPROVED(3);

        companion object
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, as
     * for the other lateinit fields.
     */
    private lateinit var binding: FragmentActivityBinding
    private lateinit var viewModel: ActivityViewModel

    /**
     * Tab layout, pager, and adapter
     */
    private lateinit var tabLayout: TabLayout
    /**
     * The only lateinit field that setVisible checks before use.
     */
    private lateinit var viewPager: ViewPager2
    /**
     * Replaced by a new adapter every time setupTabs runs.
     */
    private lateinit var adapter: ActivityTabAdapter
    /**
     * Prefixed to method names in log tags, e.g. "ActivityFragment#onResume".
     */
    private val logTag = "ActivityFragment#"

    /**
     * Beacon injection
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ActivityFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )

    /**
     * Contains the current Tabbed view that is displayed and active
     */
    private fun getCurrentFilterFragment(): ActivityFilterFragment {
        // Uses createFragment on the adapter, while the other lookups use getFragmentAt; the cast
        // throws ClassCastException if the page is not an ActivityFilterFragment.
        val filterFragment = (viewPager.adapter as ActivityTabAdapter)
            .createFragment(viewPager.currentItem) as ActivityFilterFragment
        return filterFragment
    }

    /**
     * Contains tabs configuration data
     */
    private var activityTabFragments = arrayListOf<ActivityTabAdapter.ActivityTabInfo>()

    /**
     * Moves the viewPager to the tab position saved in the application
     * @param update animates tab
     */
    private fun setCurrentPage(update: Boolean) {
        // The saved position is written by reportSelectedTab; ViewPager2 clamps it to the pages
        // present, so a saved 2 with only one tab lands on page 0.
        viewPager.setCurrentItem(mainApplication.savedActivityTab(), update)
    }

    /**
     * Sets the Activity Title when this tab is the current one
     */
    private fun updateActivityTitle() {
        // Guards the cast so a host that is not MainActivity never sets the title.
        if (context is MainActivity) {
            val mainActivity = context as MainActivity?
            if (mainActivity != null && mainActivity.isCurrentTab(tabType)) {
                // Sets the title only while the host reports the ACTIVITY tab as current, so a
                // hidden instance leaves the toolbar alone.
                mainActivity.setToolbarTitle(R.string.fragment_activity_title)
            }
        }
    }

    /**
     * Builds the tabs; the calls and messages tabs are only added
     * when [hasAccess] is set and messaging is enabled
     */
    private fun setupTabs(
        hasAccess: Boolean,
    ) {
        // Clearing first lets setVisible rebuild the tabs after a subscription change without
        // duplicating them.
        tabLayout.removeAllTabs()
        adapter = ActivityTabAdapter(childFragmentManager, lifecycle)
        // Index 0 is always present, so addTabInfos must have filled activityTabFragments before
        // this runs.
        adapter.addTab(activityTabFragments[0])
        // Hidden by default; a single tab needs no strip.
        tabLayout.visibility = View.GONE
        if( hasAccess && Feature.PNB_MESSAGING.isEnabled()) {
            tabLayout.visibility = View.VISIBLE
            adapter.addTab(activityTabFragments[1])
            adapter.addTab(activityTabFragments[2])
        }
        else{
            tabLayout.visibility = View.GONE
        }

        viewPager.adapter = adapter
        // Titles come from activityTabFragments by position, which lines up because the tabs were
        // added in index order 0, 1, 2.
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position ->
            tab.text = activityTabFragments[position].title
        }.attach()
        // Keeps up to three neighbouring pages alive, which covers all three tabs.
        viewPager.offscreenPageLimit = 3
        tabLayout.addOnTabSelectedListener(this)
    }

    private fun showMessageTabDialog() {
        NameIDDialogBuilder
            .messageTabDialog()
            .show(childFragmentManager)
    }

    /**
     * Builds the tabs according to the subscription
     */
    private fun setupTabsBySubscription() {
        // Non-subscribers get only the all-activity tab, whatever the messaging flag is.
        if (!subHelper.isSubscribed()) {
            setupTabs(false)
        }
        else{
            setupTabs(true)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.debug(logTag + "onResume", "starting Activity Fragment")
        // Set on every resume, before restoring the page without animation.
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        setCurrentPage(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        LogUtil.debug(logTag + "onCreateView", "called")
        binding = FragmentActivityBinding.inflate(inflater)
        binding.lifecycleOwner = requireActivity()
        // Scoped to the host activity, so the ViewModel outlives this fragment's view and is
        // shared with anything else using that activity scope.
        viewModel = ViewModelProvider(requireActivity(), ActivityViewModelFactory()).get(ActivityViewModel::class.java)

        viewPager = binding.viewPager
        tabLayout = binding.tabLayout
        // Must precede setupTabsBySubscription, which indexes the list; each call appends three
        // entries, and only indices 0 to 2 are ever read.
        addTabInfos()
        setupTabsBySubscription()

        // set activity title
        updateActivityTitle()
        LogUtil.info(logTag + "onCreateView", "view created")
        return binding.root
    }

    override fun setVisible(visible: Boolean) {
        LogUtil.debug(logTag, "setVisible -> $visible")
        // The host may call this before onCreateView has run, so it returns without doing
        // anything.
        if (!this::viewPager.isInitialized) return
        val filterFragment = getCurrentFilterFragment()
        filterFragment.onVisibilityChanged(visible)
        // Show this fragment and update appropriate view elements
        if (visible) {
            updateActivityTitle()
            filterFragment.trackView()
            // Rebuilds the tabs only when the ViewModel asks for it, for example after the
            // subscription state may have changed.
            if(viewModel.shouldRefreshTabs()){
                setupTabsBySubscription()
            }
            (context as MainActivity).updateSelection(-1)
            // Animated here, unlike onResume, since the user is switching to this screen.
            setCurrentPage(true)
        } else {
            // On hide the current page refreshes its list instead of tracking a view.
            filterFragment.refreshAdapter()
        }
    }

    override val tabType: MainActivity.Tabs
        get() = MainActivity.Tabs.ACTIVITY

    override fun onTabSelected(tab: TabLayout.Tab?) {
        LogUtil.debug(logTag, "Activity filter tab selected: ${tab?.position}")
        // Reads the strip's own selected position rather than the tab argument, so a null tab
        // still records a position.
        viewModel.selectTab(tabLayout.selectedTabPosition)

        //when the message tab is clicked for the first time, display info dialog
        if(!PreferenceUtils.getBoolean("HAS_SEEN_MESSAGE_TAB", false) && tab != null && tab.position == 2){
            // Shown only on position 2, and only until the preference is stored on the next line,
            // so it appears once per install.
            showMessageTabDialog()
            PreferenceUtils.putBoolean("HAS_SEEN_MESSAGE_TAB", true)
        }
        // Defaults to ALL; positions 1 and 2 override it only with messaging enabled, so position
        // 1 with the flag off stays ALL.
        MainApplication.setCurrentCallType(CallType.ALL)
        if (tab != null && tab.position == 1 && Feature.PNB_MESSAGING.isEnabled()) {

            MainApplication.setCurrentCallType(CallType.CALLS)
            eventManager.logEvent(requireContext(), "Activity_view_call_tab_entered")
        }
        if (tab != null && tab.position == 2 && Feature.PNB_MESSAGING.isEnabled()) {

            MainApplication.setCurrentCallType(CallType.MESSAGE)
            eventManager.logEvent(requireContext(), "Activity_view_message_tab_entered")
        }
        // Falls back to the pager's current page when the tab is null.
        val position = tab?.position ?: viewPager.currentItem
        val fragment = (viewPager.adapter as ActivityTabAdapter)
            .createFragment(position) as ActivityFilterFragment
        fragment.trackView()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Stores tabLayout.selectedTabPosition as read at the moment the tab is unselected.
        reportSelectedTab()
        // dismiss the tooltip when switching tabs
        getCurrentFilterFragment().dismissToolTip()

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Opens the activity search, or an explanatory dialog while the list is empty
     */
    fun performSearch() {
        LogUtil.debug(logTag, "Activity search clicked")
        val adapter: ActivityTabAdapter = viewPager.adapter as ActivityTabAdapter
        // The first lookup uses the pager's current item, while the one below uses the strip's
        // selected position; the two usually agree.
        val filterFragment: ActivityFilterFragment =
            adapter.getFragmentAt(viewPager.currentItem) as ActivityFilterFragment
        filterFragment.dismissToolTip()
        filterFragment.trackSearch()
        val fr = adapter
            .getFragmentAt(tabLayout.selectedTabPosition) as ActivityFilterFragment

        // A list known to be empty shows a dialog for the selected tab instead of opening search;
        // positions outside 0 to 2 do nothing.
        if(viewModel.emptyListState().value == true){
            when(tabLayout.selectedTabPosition){
                0 -> {
                    // On the first tab, the dialog body differs between subscribers and
                    // non-subscribers.
                    if(subHelper.isSubscribed())NameIDDialogBuilder
                        .emptyListDialog(R.string.activity_empty_list_title, R.string.activity_empty_list_dialog_body)
                        .show(childFragmentManager)
                    else NameIDDialogBuilder
                        .emptyListDialog(R.string.activity_empty_list_title, R.string.calls_empty_list_dialog_body)
                        .show(childFragmentManager)
                }

                1 -> {
                    NameIDDialogBuilder
                        .emptyListDialog(R.string.activity_empty_list_title, R.string.calls_empty_list_dialog_body)
                        .show(childFragmentManager)
                }

                2 -> {
                    NameIDDialogBuilder
                        .emptyListDialog(R.string.activity_empty_list_title, R.string.messages_empty_list_dialog_body)
                        .show(childFragmentManager)
                }
            }
        }
        else{
            // Any exception here, such as a host that is not MainActivity, is only logged at info
            // level.
            try {
                (context as MainActivity).openActivitySearch(fr.getCurrentFilter())
            } catch (e: Exception) {
                LogUtil.info(logTag, e.message.toString())
            }
        }
    }

    fun resetCurrentFilter() {
        // Asks the current page to refresh its list.
        getCurrentFilterFragment().refreshAdapter()
    }

    fun applyCurrentFilter() {
        val adapter: ActivityTabAdapter = viewPager.adapter as ActivityTabAdapter
        val filterFragment: ActivityFilterFragment =
            adapter.getFragmentAt(viewPager.currentItem) as ActivityFilterFragment
        // Only dismisses the current page's tooltip.
        filterFragment.dismissToolTip()
    }
    /*
        Beacon Tracking -Subviews
     */

    val currentPosition: Int
        get() = viewPager.currentItem

    /**
     * CALLS and MESSAGE get their own subviews; ALL and every other call type report ALL_ACTIVITY.
     */
    fun getSubviewForCallType(callType: CallType): Beacon217Subview {
        return when (callType) {
            CallType.MESSAGE -> Beacon217View.ACTIVITY.Subviews.MESSAGES
            CallType.CALLS -> Beacon217View.ACTIVITY.Subviews.CALLS
            CallType.ALL -> Beacon217View.ACTIVITY.Subviews.ALL_ACTIVITY
            else -> Beacon217View.ACTIVITY.Subviews.ALL_ACTIVITY
        }
    }

    /**
     * Reads the filter from the page at the pager's current item, not from MainApplication.
     */
    val currentCallType: CallType
        get() {
            val adapter: ActivityTabAdapter = viewPager.adapter as ActivityTabAdapter
            val filterFragment: ActivityFilterFragment =
                adapter.getFragmentAt(viewPager.currentItem) as ActivityFilterFragment
            return filterFragment.getCurrentFilter()
        }

    fun addTabInfos(){
        // The second argument is the tab index, matching each entry's list position.
        activityTabFragments.add(ActivityTabAdapter.ActivityTabInfo(AllActivityFilterFragment(), 0, getString(R.string.activity_filter_dialog_all_activity)))
        activityTabFragments.add(ActivityTabAdapter.ActivityTabInfo(CallsActivityFilterFragment(),1, getString(R.string.activity_filter_tab_calls)))
        activityTabFragments.add(ActivityTabAdapter.ActivityTabInfo(MessageActivityFilterFragment(),2, getString(R.string.activity_filter_tab_messages)))
    }

    /**
     * True only when the LiveData holds false; an unset (null) value counts as false.
     */
    val isFilterFlagOff: Boolean
        get() = viewModel.emptyListState().value == false

    fun onRnlSearchClicked() {
        LogUtil.debug(logTag, "RNL search clicked")
        val adapter: ActivityTabAdapter = viewPager.adapter as ActivityTabAdapter
        val filterFragment: ActivityFilterFragment =
            adapter.getFragmentAt(viewPager.currentItem) as ActivityFilterFragment
        // Dismisses the tooltip before leaving for the RNL search with the page's filter.
        filterFragment.dismissToolTip()
        (context as MainActivity).openRnlSearch(filterFragment.getCurrentFilter())
    }

    fun reportSelectedTab() {
        // The value that setCurrentPage later restores through savedActivityTab.
        mainApplication.saveActivityTab(tabLayout.selectedTabPosition)
    }

    fun trackRnlSubview() {
        val adapter: ActivityTabAdapter = viewPager.adapter as ActivityTabAdapter
        val filterFragment: ActivityFilterFragment =
            adapter.getFragmentAt(viewPager.currentItem) as ActivityFilterFragment
        val currentCallType: CallType = filterFragment.getCurrentFilter()
        // Sends an RNL action beacon with the ACTIVITY view name and the subview mapped from the
        // current page's call type.
        beaconBuilderProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.RNL)
            .put(
                "View",
                Beacon217View.ACTIVITY.name
            )
            .put("Subview", getSubviewForCallType(currentCallType).name)
            .send()
    }
}
