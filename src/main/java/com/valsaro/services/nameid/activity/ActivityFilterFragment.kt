/*
 * Shows one filtered tab of the activity list (all, calls or messages) in a paged RecyclerView,
 * and each subclass picks its tab through getCallType. onCreateView builds the view model, the
 * paging adapter with its load-state footer, and collectors that run for as long as the view
 * exists. Row taps come back through method references handed to the adapter. Block, allow,
 * delete, report, lookup and overflow actions read the row with getItemSafe, log events and
 * beacons, then pass the change to the view model with observers that redraw the row. The binding
 * exists only between onCreateView and onDestroyView, so several callbacks that may arrive later
 * check _binding first.
 */
package com.valsaro.services.nameid.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Fade
import com.valsaro.services.databinding.FragmentActivityFilterBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217Subview
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.core.repository.activity.paging.ActivityLoadStateAdapter
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable
import com.valsaro.services.nameid.report.ReportDialogFragment
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.MultiAddResponseObserver
import com.valsaro.services.nameid.utility.NetworkChecks
import com.valsaro.services.nameid.utility.OnManagedStateChangedListener
import com.valsaro.services.nameid.utility.PermissionChecker
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.RecyclerViewClickListener
import com.valsaro.services.nameid.utility.RecyclerViewLongClickListener
import com.valsaro.services.nameid.utility.ResponseAddObserver
import com.valsaro.services.nameid.utility.ResponseObserver
import com.valsaro.services.nameid.utility.ScamShieldButtonDebouncer
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.UriProvider
import com.valsaro.services.nameid.ui.dialog_fragment.IclOverflowDialog
import com.valsaro.services.nameid.utility.WidgetUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Base for the tab fragments. Both constructor defaults come from AppServiceLocator, so a caller
 * may supply other instances. The fragment is its own click, long-click and refresh listener, and
 * it passes itself to refreshActivityItems so that the finished refresh lands in onComplete.
 */
abstract class ActivityFilterFragment(
    internal val eventManager: EventManager = AppServiceLocator.getEventManager(),
    private val getUserPrefsByNumberUseCase: GetUserPrefsByNumberUseCase = AppServiceLocator.getUserPrefsByNumberUseCase(),
) : Fragment(), RecyclerViewClickListener, ActivityFilterViewModel.ActivityRefreshListener, RecyclerViewLongClickListener {

    /**
     * Set in onCreateView before any list callback can run. It owns the expanded-row state, the
     * deletion mark and the row popups used throughout this class.
     */
    lateinit var pagingAdapter: ActivityPagingAdapter

    /**
     * Non-null only between onCreateView and onDestroyView. Checking this field guards view work
     * that may run after the view is gone.
     */
    private var _binding: FragmentActivityFilterBinding? = null

    internal lateinit var viewModel: ActivityFilterViewModel

    /**
     * Throws NullPointerException when read outside the view's lifetime, so callbacks that can
     * arrive late use _binding instead.
     */
    internal val binding: FragmentActivityFilterBinding
        get() = _binding!!


    /**
     * Points at binding.recyclerView and is assigned in onCreateView. View-holder lookups and
     * scrolling below all go through it.
     */
    internal lateinit var recyclerView: RecyclerView

    /**
     * The footer row appended through withLoadStateFooter. updateLoadState sets its visibility
     * from the retrieved-all flags.
     */
    lateinit var footerAdapter: ActivityLoadStateAdapter

    /**
     * One pull-to-refresh layout wraps the list and one wraps the empty state. Most places that
     * start or stop a refresh set both, so the visible one matches.
     */
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    internal lateinit var emptySwipeRefreshLayout: SwipeRefreshLayout

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Built at the end of onCreateView with the contacts read permission. getContactStatus reads
     * it, so reverse lookups depend on the view having been created.
     */
    private lateinit var contactChecker: PermissionChecker
    /**
     * Added to ContactLookup in onResume and removed in onPause, so contact changes redraw the
     * list only while the fragment is resumed.
     */
    private lateinit var contactListener: ContactListener
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance()
    internal val widgetUtils: WidgetUtils = WidgetUtils.getGlobalInstance()
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance()

    /**
     * Created on first use under a lock, so threads reading it at the same time share one provider
     * instance.
     */
    internal val beaconProvider: BeaconBuilderProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ActivityFilterFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )

    /**
     * Each subclass names its tab here. The view model, log tag, header, load-state keys, report
     * origin and action code all branch on this value.
     */
    protected abstract fun getCallType(): CallType

    /**
     * Public wrapper over the protected getCallType. getActionCode reads the tab through it.
     */
    fun getCurrentFilter(): CallType {
        return getCallType()
    }

    /**
     * Sets the header text and the tooltip of the header icon for this filter.
     */
    private fun showEmptyMessage() {

        // The tooltip is HTML: the message, then a link to the FAQ URL labelled with the
        // learn-more text. Html.fromHtml turns that link into a clickable span.
        val hyperlink = UriProvider().getScamShieldFaqUrl()
        val toolTipText = getString(R.string.certain_messages_tool_tip_message)
        val learnMore = getString(R.string.general_learn_more)
        val messageForToolTip =
            Html.fromHtml("$toolTipText <a href=\"$hyperlink\"> $learnMore</a> ")

        // ALL and MESSAGE get the linked tooltip and a header that shows only while messaging is
        // active. CALLS shows its header but makes the icon INVISIBLE, so the icon keeps its
        // space. Any other call type leaves the header as the layout set it.
        when (getCallType()) {
            CallType.ALL -> {
                binding.filterTypeHeader.text = getString(R.string.activity_header_all)
                binding.filterTypeHeaderIcon.setToolTipText(messageForToolTip, hyperlink)
                updateHeaderVisibility()
            }
            CallType.CALLS -> {
                binding.filterTypeHeader.text = getString(R.string.activity_header_calls)
                binding.filterTypeHeader.visibility = View.VISIBLE
                binding.filterTypeHeaderIcon.visibility = View.INVISIBLE
            }
            CallType.MESSAGE -> {
                binding.filterTypeHeader.text = getString(R.string.activity_header_message)
                binding.filterTypeHeaderIcon.setToolTipText(messageForToolTip, hyperlink)
                updateHeaderVisibility()
            }
            else -> {
            }
        }
    }

    /**
     * Both layouts get the same handler, so a pull on either one runs refreshList with the layout
     * that was pulled.
     */
    private fun configureRefresh(swipeRefresher: SwipeRefreshLayout) {
        with(swipeRefresher) {
            setOnRefreshListener { refreshList(swipeRefresher) }
            setColorSchemeResources(R.color.colorAccent)
        }
    }

    /**
     * Goes through mainActivity, which throws IllegalStateException when the host is not a
     * MainActivity.
     */
    private fun showDialogOnMainActivity() {
        val fragmentManager = mainActivity.supportFragmentManager
        widgetUtils.showSubscriptionDialog(mainActivity, fragmentManager, false)
    }

    /**
     * The header text and its icon change together. Both show only while SubscriptionHelper
     * reports messaging as active; otherwise both are removed from layout.
     */
    private fun updateHeaderVisibility() {
        binding.filterTypeHeader.visibility = View.GONE
        binding.filterTypeHeaderIcon.visibility = View.GONE

        if (SubscriptionHelper.isMessagingActive()) {
            binding.filterTypeHeader.visibility = View.VISIBLE
            binding.filterTypeHeaderIcon.visibility = View.VISIBLE
        } else {
            binding.filterTypeHeader.visibility = View.GONE
            binding.filterTypeHeaderIcon.visibility = View.GONE
        }
    }

    /**
     * Only logs the class of the new state. The state itself is not kept.
     */
    internal fun onAccountStateChanged(state: AccountState) {
        LogUtil.debug(logTag, "Account state updated to: ${state.javaClass}")
    }

    /**
     * Collapses the items and hides the tooltip when this tab is no longer visible.
     */
    fun onVisibilityChanged(visible: Boolean) {
        // Only the hide case does anything: it collapses the rows and closes the tooltip. Becoming
        // visible changes nothing here.
        if (!visible) {
            refreshAdapter()
            dismissToolTip()
        }
    }

    /**
     * Sends the search beacon.
     */
    fun trackSearch() {
        // Passing null sends the beacon without an API result.
        sendBeacon(null, Beacon217View.ACTIVITY.Actions.SEARCH)
    }

    /**
     * Action used to indicate that the user viewed this tab (filter.)
     */
    fun trackView() {
        // Tags the beacon with the ACTIVITY view and this tab's subview, then sends it.
        beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.VIEW)
            .put("View", Beacon217View.ACTIVITY.name)
            .put("Subview", resolveSubview().name).send()
    }

    /**
     * Tells the footer whether all items were loaded and stops the refresh spinners.
     */
    fun updateLoadState() {
        // On the ALL tab with PNB_MESSAGING on, the list counts as complete only when both the
        // call log and the event summaries were fully retrieved. Otherwise the call-log flag
        // decides on its own. Any branch is overridden by 5000 or more rows in the snapshot or by
        // the 90-day flag. For example, a CALLS tab whose call-log flag is false but which holds
        // 5000 rows still yields true.
        val containsActivities: Boolean =
            when (getCallType()) {
                CallType.CALLS -> {
                    PreferenceUtils.getBoolean("PREF_CALL_LOG_RETRIEVED_ALL_ITEMS", false)
                }
                CallType.MESSAGE -> {
                    PreferenceUtils.getBoolean("PREF_EVENT_SUMMARY_RETRIEVED_ALL_ITEMS", false)
                }
                else -> {
                    if (Feature.PNB_MESSAGING.isEnabled()) {
                        (PreferenceUtils.getBoolean(
                            "PREF_CALL_LOG_RETRIEVED_ALL_ITEMS",
                            false
                        ) && PreferenceUtils.getBoolean(
                            "PREF_EVENT_SUMMARY_RETRIEVED_ALL_ITEMS",
                            false
                        ))
                    } else {
                        PreferenceUtils.getBoolean("PREF_CALL_LOG_RETRIEVED_ALL_ITEMS", false)
                    }
                }
            } || pagingAdapter.snapshot().size >= 5000
                    || PreferenceUtils.getBoolean("PREF_HAS_FETCHED_90_DAYS", false)

        // The spinners below stop whatever the flag turns out to be.
        footerAdapter.setFooterVisible(containsActivities)

        swipeRefreshLayout.isRefreshing = false
        emptySwipeRefreshLayout.isRefreshing = false
    }

    /**
     * Collapses all items and refreshes the list.
     */
    fun refreshAdapter() {
        // Clears the expansion, redraws every row and drops the shared selected item. Any
        // exception is swallowed, so a call made before pagingAdapter is set also leaves the
        // selection untouched.
        try {
            pagingAdapter.clearExpandedState()
            pagingAdapter.notifyDataSetChanged()
            MainApplication.setSelectedItem(null)
        } catch (e: Exception) {
        }
    }

    /**
     * Order matters here. toggleExpanded first updates viewModel.scrollPosition. refreshItemState
     * then records the selection and asks the adapter to expand the row without a full item
     * refresh.
     */
    override fun onItemClick(position: Int) {
        toggleExpanded(position)
        dismissToolTip()
        refreshItemState(position, false)
    }

    fun dismissToolTip() {
        // Does nothing once the view is destroyed. Inside the block, binding is known to be
        // non-null.
        _binding?.let { binding.filterTypeHeaderIcon.hideTooltip() }
    }

    override fun onItemLongClick(position: Int): Boolean {
        pagingAdapter.showPopupForPosition(
            requireContext(),
            position,
            recyclerView,
            resolveSubview()
        )
        return false
    }

    /**
     * Reached after refreshActivityItems finishes, since this fragment is passed to it as the
     * listener. The paging data is reloaded first.
     */
    override fun onComplete() {
        LogUtil.debug(logTag, "Swipe to refresh complete.")
        pagingAdapter.refresh()

        // Posted so the scroll runs after the RecyclerView's pending layout. The post is skipped
        // when the view no longer exists.
        _binding?.recyclerView?.post { scrollToTop() }

        // The spinners are stopped only while the view exists. A failure here is logged rather
        // than thrown.
        try {
            _binding?.let {
                swipeRefreshLayout.isRefreshing = false
                emptySwipeRefreshLayout.isRefreshing = false
            }
        } catch (e: Exception) {
            LogUtil.e(logTag, "Error updating UI after refresh, fragment is out of scope?", e)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to be inflated first, because every line below reads its views.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_activity_filter, container, false
        )
        // The header block shows only with PNB_MESSAGING enabled. showEmptyMessage later decides
        // the visibility of the text and icon inside it.
        if (Feature.PNB_MESSAGING.isEnabled()) {
            binding.layoutHeader.visibility = View.VISIBLE
        } else {
            binding.layoutHeader.visibility = View.GONE
        }
        swipeRefreshLayout = binding.pullToRefresh
        emptySwipeRefreshLayout = binding.pullToRefreshEmpty

        // Built from the host activity and this tab's call type. Everything below that reads
        // viewModel, including the data-binding assignment, relies on it being set here.
        viewModel = AppServiceLocator.createActivityFilterViewModel(requireActivity(), getCallType())

        binding.viewModel = viewModel

        // Collect the SharedFlow while the Fragment's view exists
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors launched in viewLifecycleOwner's scope are cancelled when the view is
            // destroyed, so they never touch the binding of a view that is gone.
            viewModel.refreshEvents.collect(ActivityFilterFragmentOnCreateViewClosure1x1(this@ActivityFilterFragment))
        }

        // Each row action is wired to a method of this fragment by reference. The order has to
        // match the adapter's constructor parameters.
        pagingAdapter = ActivityPagingAdapter(
            ::onItemClick,
            ::toggleBlock,
            ::allowCall,
            ::reportItem,
            ::showOverflowMenu,
            ::onItemLongClick,
            ::openItemDetails,
            ::delete,
            ::reverseNumberLookup,
            ActivityComparator
        )

        // A fresh footer is made for each view and handed to withLoadStateFooter below.
        footerAdapter = ActivityLoadStateAdapter()
        // Tells RecyclerView not to restore saved state while the adapter has no items, so
        // restoration waits for real rows.
        pagingAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // A new listener is made for each view. onResume and onPause add and remove it.
        contactListener = ContactListener()
        recyclerView = binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // withLoadStateFooter joins the paging adapter and the footer in one concatenated
            // adapter, so the footer row follows the list and tracks its append load state.
            adapter = pagingAdapter.withLoadStateFooter(footerAdapter)
        }
        linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged drops an emission equal to the previous one. collectLatest
            // cancels the handling of an older value as soon as a newer one arrives.
            viewModel.pagedActivities.distinctUntilChanged().collectLatest(ActivityFilterFragmentOnCreateViewClosure12x1(this@ActivityFilterFragment))
        }

        // Reapplies the layout state that onSaveInstanceState stored in the view model. The view
        // model outlives the view, so the scroll position survives view recreation.
        recyclerView.layoutManager?.onRestoreInstanceState(viewModel.listState)

        // The header and empty-state text depend only on the call type, the subclass and the
        // subscription state, and are set once per view creation.
        showEmptyMessage()
        setupHeader()

        // Tags the adapter with the name of this filter
        if (this is AllActivityFilterFragment) {
            pagingAdapter.setScreenName("AllActivity")
        } else if (this is CallsActivityFilterFragment) {
            pagingAdapter.setScreenName("CallsActivity")
        } else if (this is MessageActivityFilterFragment) {
            pagingAdapter.setScreenName("MessagesActivity")
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects the view model's empty-state flow for as long as the view exists.
            viewModel.emptyFlow.collect(ActivityFilterFragmentOnCreateViewClosure13x1(this@ActivityFilterFragment))
        }

        // Loading more is tied to flings rather than scroll events. Only downward flings, with
        // positive velocityY, are checked.
        recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // Assuming on scrolling vertically
                if (velocityY > 0) {
                    val lingLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val scrollOffset =
                        lingLayoutManager.childCount
                    // The test adds childCount to the first visible position and compares the sum
                    // with itemCount minus 33. With 10 rows on screen, the first at 60 and 100
                    // items, 70 >= 67 starts a load. With the first visible row at 50 the sum is
                    // 60 and nothing happens.
                    val totalItems = lingLayoutManager.itemCount
                    val lastVisibleElement =
                        lingLayoutManager.findFirstVisibleItemPosition()

                    // Skipped while a load is already running, so repeated flings do not stack
                    // requests.
                    if (!viewModel.isLoading) {
                        if (scrollOffset + lastVisibleElement >= totalItems - 33) {
                            // Near the end of the list, load more items

                            AnalyticsWrapper.trackScreenEvent(
                                "ActivityFragment",
                                "scroll_to_load_calls"
                            )

                            // Given a completion handler built from this fragment, plus the tab's
                            // call type.
                            viewModel.loadMoreItems(
                                ActivityFilterFragmentOnCreateViewOnFlingClosure14x1(this@ActivityFilterFragment),
                                getCallType()
                            )

                            // isLoading is read again after the call. The spinner and the
                            // lookup-blocking dialog appear only if loadMoreItems actually started
                            // a load.
                            if (viewModel.isLoading) {
                                swipeRefreshLayout.isRefreshing = true
                                widgetUtils.showLookupBlockingDialogIfNeeded(
                                    requireContext(),
                                    childFragmentManager, false
                                )
                            }
                        }
                    }

                }
                // Returning false lets RecyclerView carry out its normal fling.
                return false
            }
        }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.accountStateLiveData.observe(
            viewLifecycleOwner,
            ActivityFilterFragmentSamAndroidxLifecycleObserverClosure0(ActivityFilterFragmentOnCreateViewClosure15(this))
        )

        // The same refresh handler goes on both layouts. The layout is passed in so refreshList
        // knows which spinner to stop.
        configureRefresh(swipeRefreshLayout)

        configureRefresh(emptySwipeRefreshLayout)

        LogUtil.debug(logTag, "Activity filter fragment created. Type: ${getCallType()}")

        // Created last, once the view exists. getContactStatus depends on it.
        contactChecker =
            PermissionChecker(requireActivity(), "android.permission.READ_CONTACTS", 2)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be freed. Any code that runs after this must use
        // _binding or leave the views alone.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Clears the last clicked row that refreshItemState stored.
        PreferenceUtils.putInt("PREF_LAST_CLICKED_CALLER_ACTIVITY", 0)
        // Collapses the rows unless this is the shown tab with a selection. It then closes the
        // tooltip and stops contact updates until onResume.
        collapseItemsIfAllowed()
        dismissToolTip()
        ContactLookup.getInstance().removeListener(contactListener)
    }

    override fun onResume() {
        super.onResume()
        // viewModel.scrollPosition is also the expanded-row index that toggleExpanded sets, so the
        // list returns to the row last opened.
        val scrollPosition = viewModel.scrollPosition

        // Posted so the scroll is applied after the RecyclerView has laid out its rows.
        binding.recyclerView.post {
            scrollToPosition(scrollPosition)
        }
        dismissToolTip()
        ContactLookup.getInstance().addListener(contactListener)

        //refresh the activity tab
        if (PreferenceUtils.getBoolean("PREF_REFRESH_ACTIVITY", true)) {
            LogUtil.verbose(this@ActivityFilterFragment.logTag, "Updating call log from API")
            PreferenceUtils.putBoolean("PREF_REFRESH_ACTIVITY", false)

            _binding?.let {
                swipeRefreshLayout.isRefreshing = true
                emptySwipeRefreshLayout.isRefreshing = true
            }

            viewModel.refreshActivityItems(this@ActivityFilterFragment, requireContext())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved into the view model, which outlives the view, and read back in onCreateView.
        viewModel.listState = recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // A hidden tab collapses its rows and blocks focus on its children, so focus cannot move
        // into a tab the user does not see. A shown tab lets its children take focus again.
        if (!menuVisible) {
            onVisibilityChanged(menuVisible)
            binding.activityFilterContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            binding.activityFilterContainer.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.RNL)
                .put("View", Beacon217View.ACTIVITY.name)
                .put("Subview", resolveSubview().name)
            beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.RNL_PASTE_NUMBER)
                .put("View", Beacon217View.ACTIVITY.name)
                .put("Subview", resolveSubview().name)
            beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.SEARCH_PASTE_NUMBER)
                .put("View", Beacon217View.ACTIVITY.name)
                .put("Subview", resolveSubview().name)
        }
    }

    /**
     * Keeps the expanded row only when the parent ActivityFragment's currentPosition matches this
     * subclass (0 for All, 1 for Calls, 2 for Messages) and a selected item exists. For example,
     * position 1 in a CallsActivityFilterFragment with a selection returns early. Every other
     * case, including having no parent ActivityFragment, collapses the rows through
     * refreshAdapter.
     */
    private fun collapseItemsIfAllowed() {
        try {
            val position = (parentFragment as? ActivityFragment)?.currentPosition

            val pref = MainApplication.getSelectedItem()

            if ((position == 0 && this is AllActivityFilterFragment) ||
                (position == 1 && this is CallsActivityFilterFragment) ||
                (position == 2 && this is MessageActivityFilterFragment)
            ) {
                //We want to keep this fragment visible, keeping it expanded where user selected
                if (pref != null) {
                    return
                }
            }
            refreshAdapter()
        } catch (e: Exception) {
            LogUtil.e(this.logTag, "Exception when collapsing items if allowed.", e)
        }
    }

    /**
     * Expands the item at the given position, or collapses it if it is already expanded.
     */
    private fun toggleExpanded(pos: Int) {
        // Clicking the expanded row again clears it. With scrollPosition at 4, a click on 4 stores
        // -1 and a click on 7 stores 7.
        val posToExpand = if (viewModel.scrollPosition == pos) -1 else pos
        viewModel.scrollPosition = posToExpand
    }

    /**
     * Updates the expanded state of the item at the given position with its current settings.
     */
    private fun refreshItemState(position: Int, refreshItem: Boolean) {
        // getItemSafe may return null. The clicked position is still written to preferences in
        // that case.
        val item = pagingAdapter.getItemSafe(position)
        if (item != null) {
            MainApplication.setSelectedItem(item)
            val messageAction = viewModel.getMessageSetting(item)?.action ?: UserPreference.Action.NONE.value
            val callerAction = viewModel.getCallerSetting(item)?.action ?: UserPreference.Action.NONE.value
            // The list holds the caller action, then the message action, each defaulting to NONE's
            // value when there is no setting. refreshItemSettings builds the list in the same
            // order.
            pagingAdapter.setExpandedPosition(position, recyclerView, listOf(callerAction, messageAction), refreshItem)
        }
        PreferenceUtils.putInt("PREF_LAST_CLICKED_CALLER_ACTIVITY", position)
    }

    /**
     * Redraws the item at the given position with its current caller and message settings.
     */
    internal fun refreshItemSettings(position: Int) {
        // Called by the observers once a preference change finishes, so the open row shows the new
        // state without a full list refresh.
        val item = pagingAdapter.getItemSafe(position) ?: return
        val callerAction = viewModel.getCallerSetting(item)?.action ?: UserPreference.Action.NONE.value
        val messageAction = viewModel.getMessageSetting(item)?.action ?: UserPreference.Action.NONE.value
        pagingAdapter.refreshExpandedItem(position, recyclerView, listOf(callerAction, messageAction))
    }

    /**
     * Blocks or unblocks the caller at the given position.
     */
    private fun toggleBlock(pos: Int) {
        // If the blocking dialog is shown, nothing else runs, not even the event log.
        if (widgetUtils.showBlockingDialogIfNeeded(
                requireContext(),
                childFragmentManager
            )
        ) {
            return
        }
        dismissToolTip()
        eventManager.logEvent(
            requireContext(),
            "Activity_click_block_under_call_record"
        )
        analyticsWrapper.putBeaconValue(
            "BEACON_211_ACTIVITY_TAB",
            getActionCode()
        )
        // For a row that is not CallerDetailsData, item is null and both prefs are null. isBlocked
        // is then false and the row goes down the block path.
        val displayable = pagingAdapter.getItemSafe(pos) ?: return
        val item = displayable
            .takeIf { it is CallerDetailsData } as CallerDetailsData?
        val messagePref = item?.e164Number?.let {
            (getUserPrefsByNumberUseCase.getPrefsByNumber(it).second) as MessageSetting?
        }
        // getPrefsByNumber returns a pair: the first value is read as the caller setting, the
        // second as the message setting.
        val callPref = item?.e164Number?.let {
            getUserPrefsByNumberUseCase.getPrefsByNumber(it).first as CallerSetting?
        }
        // A block on either channel counts, so the button unblocks when only texts or only calls
        // are blocked.
        val isBlocked = (messagePref != null && messagePref.action == UserPreference.Action.BLOCKED.value)
                || (callPref != null && callPref.action == UserPreference.Action.BLOCKED.value)

        // Unblock path. Texts are reset first when PNB_MESSAGING is on, then calls, with a beacon.
        // Both go through updateCallerSetting and so through its subscription check.
        if (isBlocked) {

            if (Feature.PNB_MESSAGING.isEnabled()) {
                updateCallerSetting(
                    pos,
                    UserPreference.Action.NONE,
                    ApiUtils.CommEventType.TEXT
                )
                LogUtil.debug(logTag, "unblocking texts for item: $displayable")
                eventManager.logEvent(requireContext(), "Activity_disables_block_texts_under_call_record")
            }

            updateCallerSetting(
                pos,
                UserPreference.Action.NONE,
                ApiUtils.CommEventType.CALL,
                trackBeacon = true
            ) // reset

            LogUtil.debug(logTag, "unblocking calls for item: $displayable")
            eventManager.logEvent(requireContext(), "Activity_disables_block_calls_under_call_record")
            return
        }

        beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.MENU_BLOCK)
            .put("View", Beacon217View.ACTIVITY.name)
            .put("Subview", resolveSubview().name)

        // findViewHolderForAdapterPosition returns null when the row has no bound holder, and the
        // nullable cast passes that null on.
        val viewHolder =
            recyclerView.findViewHolderForAdapterPosition(pos) as ScamShieldButtonDebouncer?
        val callerObserver = MultiAddResponseObserver(
            true,
            UserPreference.Action.BLOCKED,
            requireContext(),
            viewHolder,
            OnManagedStateChangedListener { refreshItemSettings(pos) },
            OnManagedStateChangedListener {
                sendBeacon(
                    true,
                    Beacon217View.ACTIVITY.Actions.MENU_BLOCK
                )
            },
            OnManagedStateChangedListener {
                sendBeacon(
                    false,
                    Beacon217View.ACTIVITY.Actions.MENU_BLOCK
                )
            }
        )

        if (Feature.PNB_MESSAGING.isEnabled()) {
            eventManager.logEvent(requireContext(), "Activity_enables_block_texts_under_call_record")
        }
        eventManager.logEvent(requireContext(), "Activity_enables_block_calls_under_call_record")
        WidgetUtils.showLoadingDialog(childFragmentManager, true, false)
        // The loading dialog is opened just before the block request starts.
        viewModel.blockCaller(displayable, callerObserver)
    }

    /**
     * Allows calls from the caller at the given position.
     *
     * @param pos Position of item to allow calls from.
     */
    private fun allowCall(pos: Int) {
        dismissToolTip()
        eventManager.logEvent(
            requireContext(),
            "Activity_click_allow_under_call_record"
        )
        analyticsWrapper.putBeaconValue(
            "BEACON_211_ACTIVITY_TAB",
            getActionCode()
        )
        // APPROVED skips the subscription check in updateCallerSetting. Tapping allow on a caller
        // who is already approved resets the caller to NONE there.
        updateCallerSetting(pos, UserPreference.Action.APPROVED, ApiUtils.CommEventType.CALL, true)
    }

    /**
     * Shared beacon sender. A null apiResponse sends without a result; true or false is applied as
     * the outcome before sending.
     */
    internal fun sendBeacon(apiResponse: Boolean?, action: Beacon217Action) {
        beaconProvider.getBeacon217(action)
            .put("View", Beacon217View.ACTIVITY.name)
            .put("Subview", resolveSubview().name)
            .apply { apiResponse?.let { applyApiResult(it) } }
            .send()
    }

    /**
     * Opens the details for the item at the given position.
     * @param pos Position of item to open from.
     */
    private fun openItemDetails(pos: Int) {
        dismissToolTip()
        // Any non-null row becomes the selected item, but only CallerDetailsData rows open the
        // details view.
        val item = pagingAdapter.getItemSafe(pos)
        item?.let {
            MainApplication.setSelectedItem(item)
            if (it is CallerDetailsData) {
                showDetails(it)
            }
        }
    }

    /**
     * Handles a click on delete for the item at the given position.
     */
    private fun delete(pos: Int) {
        eventManager.logEvent(requireContext(), "Activity_click_delete_under_call_record")
        eventManager.logEvent(requireContext(), "Activity_tray_click_delete")
        analyticsWrapper.putBeaconValue("BEACON_211_ACTIVITY_TAB", getActionCode())
        beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.MENU_DELETE)
            .put("View", Beacon217View.ACTIVITY.name)
            .put("Subview", resolveSubview().name)
        // The selected item is set even when getItemSafe returns null, which clears the selection.
        MainApplication.setSelectedItem(pagingAdapter.getItemSafe(pos))
        // The nullable cast gives null when the row has no bound holder. A null view is then
        // marked and unmarked.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(pos) as WidgetUtils.GenericViewHolder?
        val itemView = viewHolder?.getSharedElementView()
        val item = pagingAdapter.getItemSafe(pos)
        // Only CallerDetailsData rows reach the confirm dialog; the is check already excludes
        // null.
        if (item != null && item is CallerDetailsData) {
            confirmDelete(item, itemView, pos)
        }
    }

    /**
     * Marks the item view and asks the user to confirm the deletion.
     */
    private fun confirmDelete(item: CallerDetailsData, itemView: View?, position: Int) {
        // The cancel handler below sends CANCEL_DELETE and removes the mark again. The confirm
        // handler is built from the position, this fragment and the item.
        pagingAdapter.markForDeletion(itemView)
        widgetUtils.showDeleteDialog(
            childFragmentManager,
            ActivityFilterFragmentDeleteClosure(position, this, item)
        ) {
            beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.CANCEL_DELETE)
                .put("View", Beacon217View.ACTIVITY.name)
                .put("Subview", resolveSubview().name).send()
            pagingAdapter.unmarkForDeletion(itemView)
        }
    }

    /**
     * Reverse Number Lookup. Opens the selected user's reverse lookup page.
     *
     * @param pos Position of the item to look up.
     */
    private fun reverseNumberLookup(pos: Int) {
        // Returns before any logging when the lookup-blocking dialog is shown.
        if (widgetUtils.showLookupBlockingDialogIfNeeded(
                requireContext(),
                childFragmentManager, false
            )
        ) {
            return
        }
        eventManager.logEvent(
            requireContext(),
            "Activity_click_reverse_number_lookup_under_call_record"
        )
        eventManager.logEvent(requireContext(), "Activity_tray_click_RNL")
        eventManager.logEvent(requireContext(), "Manual_Number_Lookup")
        dismissToolTip()
        val item = pagingAdapter.getItemSafe(pos)
        item?.let {
            MainApplication.setSelectedItem(item)
            if (it is CallerDetailsData) {
                openReverseLookup(it)
            }
        }
    }

    /**
     * Determines which caller setting to change and what the resulting setting should be, then makes an API call to do so.
     *
     * @param pos             Position of item to update.
     * @param action          The resulting action code to be updated (along with e164Number).
     * @param commEventType   The type to be used in updating caller setting
     * @param trackBeacon     Whether to send a beacon once the update completes
     */
    private fun updateCallerSetting(
        pos: Int,
        action: UserPreference.Action,
        commEventType: ApiUtils.CommEventType,
        trackBeacon: Boolean = false
    ) {
        dismissToolTip()
        var action = action
        // Without a subscription, any action other than APPROVED opens the subscription dialog and
        // stops. BLOCKED records attempt code 1, VOICEMAIL records 3, and other actions record
        // nothing. NONE is included, so unblocking also stops here.
        if (!subscriptionHelper.isSubscribed() && action != UserPreference.Action.APPROVED) {
            showDialogOnMainActivity()
            when (action) {
                UserPreference.Action.BLOCKED -> recordAnalytics(1)
                UserPreference.Action.VOICEMAIL -> recordAnalytics(3)
                else -> {}
            }
            return
        }
        // The item is read only after the subscription check, so an empty position still shows the
        // dialog.
        val item = pagingAdapter.getItemSafe(pos) ?: return
        val callerSetting = viewModel.getCallerSetting(item)
        val messageSetting = viewModel.getMessageSetting(item)
        // The old value comes from the channel being changed. CALL reads the caller setting, TEXT
        // reads the message setting, and a missing setting counts as NONE's value.
        val oldSetting: Int =
            if (commEventType == ApiUtils.CommEventType.CALL) callerSetting?.action
                ?: UserPreference.Action.NONE.value
            else messageSetting?.action ?: UserPreference.Action.NONE.value
        val newSetting = action.value
        var actionCode: Beacon217Action? = null

        // toggle action between "none" and the given value
        if (oldSetting == action.value) {
            when (newSetting) {
                UserPreference.Action.APPROVED.value -> {
                    eventManager.logEvent(requireContext(), "Activity_click_allow_disabled")
                    actionCode = Beacon217View.ACTIVITY.Actions.MENU_ALLOW
                }
                UserPreference.Action.BLOCKED.value -> {
                    eventManager.logEvent(requireContext(), "Activity_click_block_disabled")
                    actionCode = Beacon217View.ACTIVITY.Actions.MENU_BLOCK
                    if (commEventType == ApiUtils.CommEventType.CALL) Beacon217View.ACTIVITY.Actions.MENU_BLOCK_CALLS
                    else Beacon217View.ACTIVITY.Actions.MENU_BLOCK_TEXTS
                }
                UserPreference.Action.VOICEMAIL.value -> {
                    eventManager.logEvent(requireContext(), "Activity_click_send_to_vm_disabled")
                    actionCode = Beacon217View.ACTIVITY.Actions.MENU_SEND_TO_VM
                }
                UserPreference.Action.NONE.value -> actionCode = when (oldSetting) {
                    UserPreference.Action.BLOCKED.value -> Beacon217View.ACTIVITY.Actions.MENU_BLOCK
                    UserPreference.Action.APPROVED.value -> Beacon217View.ACTIVITY.Actions.MENU_ALLOW
                    UserPreference.Action.VOICEMAIL.value -> Beacon217View.ACTIVITY.Actions.MENU_SEND_TO_VM
                    else -> null
                }
            }
            // From here on, action is what gets sent, so the observers and the view model receive
            // NONE rather than the tapped choice.
            action = UserPreference.Action.NONE
        } else {
            when {
                newSetting == UserPreference.Action.APPROVED.value -> {
                    eventManager.logEvent(requireContext(), "Activity_click_allow_enabled")
                    actionCode = Beacon217View.ACTIVITY.Actions.MENU_ALLOW
                }
                newSetting == UserPreference.Action.BLOCKED.value -> {
                    eventManager.logEvent(requireContext(), "Activity_click_block_enabled")
                    actionCode = Beacon217View.ACTIVITY.Actions.MENU_BLOCK
                    if (commEventType == ApiUtils.CommEventType.CALL) Beacon217View.ACTIVITY.Actions.MENU_BLOCK_CALLS
                    else Beacon217View.ACTIVITY.Actions.MENU_BLOCK_TEXTS
                }
                newSetting == UserPreference.Action.VOICEMAIL.value -> {
                    eventManager.logEvent(requireContext(), "Activity_click_send_to_vm_enabled")
                    actionCode = Beacon217View.ACTIVITY.Actions.MENU_SEND_TO_VM
                }
                newSetting == UserPreference.Action.NONE.value -> {
                    actionCode =
                        Beacon217View.ACTIVITY.Actions.MENU_BLOCK // using block tracking for the "unallow" button
                }
            }
        }
        // Nullable cast: the holder is null when the row has no bound view.
        val viewHolder =
            recyclerView.findViewHolderForAdapterPosition(pos) as ScamShieldButtonDebouncer?
        val responseAddObserver = ResponseAddObserver(
            item.e164Number, requireContext(), action.value, true, viewHolder,
            analyticsWrapper, 1, getActionCode(),
            OnManagedStateChangedListener {
                refreshItemSettings(pos)
                val code = actionCode
                if (code != null && trackBeacon) {
                    sendBeacon(true, code)
                }
            }
        )
        // Also gets oldSetting next to the new value. Its second listener reports a true result
        // and its third a false one.
        val responseObserver = ResponseObserver(
            item.e164Number, oldSetting, action.value, viewHolder,
            1, getActionCode(), requireContext(),
            OnManagedStateChangedListener {
                refreshItemSettings(pos)
                val code = actionCode
                if (code != null && trackBeacon) {
                    sendBeacon(true, code)
                }
            },
            OnManagedStateChangedListener {
                refreshItemSettings(pos)
                val code = actionCode
                if (code != null && trackBeacon) {
                    sendBeacon(false, code)
                }
            },
            false
        )

        // TEXT goes to the message preference. Every other type, CALL included, goes to the call
        // preference.
        if(commEventType == ApiUtils.CommEventType.TEXT) {
            viewModel.updateMessagePreference(action, item, responseAddObserver, responseObserver)
        } else {
            viewModel.updateCallPreference(action, item, responseAddObserver, responseObserver)
        }
    }

    private fun recordAnalytics(action: Int) {
        // Records an attempt with the tab's action code and the attempt code chosen in
        // updateCallerSetting.
        analyticsWrapper.trackActionAttempt(1, getActionCode(), action, -1)
    }

    /**
     * Report Number. Opens up the selected user's report page.
     *
     * @param pos Position of the item that had the reportClick method.
     */
    private fun reportItem(pos: Int) {
        dismissToolTip()
        eventManager.logEvent(requireContext(), "Activity_click_report_under_call_record")
        beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.MENU_REPORT)
            .put("View", Beacon217View.ACTIVITY.name)
            .put("Subview", resolveSubview().name).send()
        val item = pagingAdapter.getItemSafe(pos)
        item?.let {
            // ActivityItem passes bucketId and callerName, while EventSummaryItem passes
            // lastBucketId and displayName. The beacon 208 values are stored before the dialog
            // opens. Other row types open nothing, but refreshAdapter still runs afterwards.
            when (it) {
                is ActivityItem -> {
                    // Prefetch data for new Complaint:
                    analyticsWrapper.putBeaconValue(
                        "BEACON_208_CALL_DISPOSITION",
                        it.disposition
                    )
                    analyticsWrapper.putBeaconValue(
                        "BEACON_208_ORIG_TAB",
                        getCallType()
                    )
                    analyticsWrapper.putBeaconValue(
                        "BEACON_208_FROM_DETAILS",
                        false
                    )
                    showReportDialog(
                        it.controlNumber,
                        it.bucketId,
                        it.e164Number,
                        it.callerName,
                        it.date,
                        if (it.isCallerVerified) 1 else 0
                    )
                }
                is EventSummaryItem -> {
                    analyticsWrapper.putBeaconValue(
                        "BEACON_208_CALL_DISPOSITION",
                        it.disposition
                    )
                    analyticsWrapper.putBeaconValue(
                        "BEACON_208_ORIG_TAB",
                        getCallType()
                    )
                    analyticsWrapper.putBeaconValue(
                        "BEACON_208_FROM_DETAILS",
                        false
                    )
                    showReportDialog(
                        it.controlNumber,
                        it.lastBucketId,
                        it.e164Number,
                        it.displayName,
                        it.date,
                        if (it.isCallerVerified) 1 else 0
                    )
                }
            }
        }

        //After reporting activity, resetting change in color/state of item
        refreshAdapter()
    }

    /**
     * Shows the report dialog for the given caller.
     */
    private fun showReportDialog(
        controlNum: Int,
        bucketId: Int,
        number: String,
        name: String,
        date: Date,
        verified: Int
    ) {
        // The check uses the activity's fragment manager and is skipped when there is no activity.
        activity?.supportFragmentManager?.let {
            if (widgetUtils.showBlockingDialogIfNeeded(requireContext(), it)) {
                return
            }
        }
        eventManager.logEvent(requireContext(), "Complaint_Started_From_Activity")
        // The origin passed to the dialog follows the tab: CALLS gives 4, MESSAGE gives 5,
        // anything else gives -1.
        val origin = when (getCallType()) {
            CallType.CALLS -> 4
            CallType.MESSAGE -> 5
            else -> -1
        }
        val fragment = ReportDialogFragment.newInstance(
            controlNum, bucketId, number, name, date.time, verified, 1, origin
        )
        val fragmentManager = requireActivity().supportFragmentManager
        // FragmentManager throws IllegalStateException when a transaction is committed after its
        // state is saved, so in that case the dialog is simply not shown.
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
            fragment.show(fragmentManager, getString(R.string.report_caller_tag))
            LogUtil.info(logTag, "Showing ReportDialogFragment")
        }
    }

    /**
     * Shows a pop-up menu for changing a user's setting.
     *
     * @param pos Position of the item that had the overflowClick invoked.
     */
    private fun showOverflowMenu(pos: Int) {

        dismissToolTip()

        val item = pagingAdapter.getItemSafe(pos)
        item?.let {
            // The selection and the call type are stored globally before the dialog activity
            // starts.
            MainApplication.setSelectedItem(item)
            MainApplication.setSelectedCallType(getCallType())

            val viewHolder = recyclerView.findViewHolderForAdapterPosition(pos) as WidgetUtils.GenericViewHolder?
            val lhsView = viewHolder?.getSharedElementView()
            // The shared-element view anchors the scene transition. Without it, nothing opens and
            // only a log line is written.
            if (lhsView != null) {
                //Fade transition for returning from overflow menu
                with(Fade()) {
                    duration = 300L
                    reenterTransition = this
                }

                LogUtil.debug(logTag, "Item $pos selected!, Creating shared element transition with element $pos")
                // Only these two item types can be converted to a parcelable for the dialog.
                if(it !is EventSummaryItem && it !is ActivityItem){
                    LogUtil.debug(logTag,"Item returned from pagingAdapter is of wrong type. Type: $item")
                    return
                }
                val intent = Intent(requireContext(), IclOverflowDialog::class.java)
                if(it is EventSummaryItem){
                    intent.putExtra("ACTIVITY_ITEM", ParcelableActivityDisplayable.ParcelableEventSummaryItem.fromEventSummaryItem(it))
                }
                else if (it is ActivityItem){
                    intent.putExtra("ACTIVITY_ITEM",ParcelableActivityDisplayable.ParcelableActivityItem.fromActivityItem(it))
                }
                // The subview name lets the dialog tag its own beacons with this tab.
                intent.putExtra("BEACON_217_SUBVIEW",resolveSubview().name)
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    lhsView,
                    "icl_overflow_transition"
                )
                beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.MENU_MORE)
                    .put("View", Beacon217View.ACTIVITY.name)
                    .put("Subview", resolveSubview().name).send()

                // Marks that the overflow menu is being launched
                PreferenceUtils.putBoolean("LAUNCHING_ICL_OVERFLOW", true)
                // Started through the host activity, so the result with this request code goes to
                // the activity, not to this fragment.
                ActivityCompat.startActivityForResult(requireActivity(), intent, 2002002, options.toBundle())
            }
            else {
                LogUtil.debug(logTag, "Failed to launch overflow menu. View was found to be null.")
            }

        }

    }

    /**
     * An inner class, so it can reach pagingAdapter. Any contact update redraws every row.
     */
    private inner class ContactListener: ContactLookup.ContactUpdateListener() {
        override fun onContactsUpdated() {
            pagingAdapter.notifyDataSetChanged()
        }
    }

    // 2: no contacts permission, 1: number in contacts, 0: number not in contacts
    private fun getContactStatus(item: CallerDetailsData): Int {
        return when {
            // The permission is checked first, so without it the result is 2 even for a number
            // that has a contact.
            !contactChecker.isPermissionGranted() -> {
                2
            }
            item.contact != null -> {
                1
            }
            else -> {
                0
            }
        }
    }

    /**
     * For example "ActFilterFrag/CALLS#" for a tab whose call type is CALLS.
     */
    internal val logTag: String
        get() = "ActFilterFrag/${getCallType().name}#"

    /**
     * Throws rather than returning null, so callers fail at once when the host is another
     * activity.
     */
    private val mainActivity: MainActivity
        get() = activity as? MainActivity ?: throw IllegalStateException("Not attached to MainActivity")

    /**
     * Gets the action code for the current filter for use in the API calls.
     * @return the action code for the selected filter
     */
    private fun getActionCode(): Int {
        // Maps the tab's call type to the code sent with beacons, analytics and API observers:
        // APPROVED gives 0, BLOCKED 1, VOICEMAIL 3, and anything else -1.
        var actionCode = -1
        when (getCurrentFilter()) {
            CallType.APPROVED -> actionCode = 0
            CallType.BLOCKED -> actionCode = 1
            CallType.VOICEMAIL -> actionCode = 3
            else -> {}
        }
        return actionCode
    }

    /**
     * Sets the text shown when the list is empty.
     */
    private fun setupHeader(){
        binding.noItemsText.text = getString(R.string.activity_all_list_empty)
        // The All tab shows the calls-only text when the messaging feature is enabled but
        // messaging is not active.
        if (this is AllActivityFilterFragment){
            binding.noItemsText.text =
                if ( !SubscriptionHelper.isMessagingActive() && Feature.PNB_MESSAGING.isEnabled())
                    getString(R.string.activity_call_list_empty)
                else getString(R.string.activity_all_list_empty)
        }
        else if (this is CallsActivityFilterFragment){
            binding.noItemsText.text = getString(R.string.activity_call_list_empty)
        }
        else if (this is MessageActivityFilterFragment){
            binding.noItemsText.text = getString(R.string.activity_message_list_empty)
        }
    }

    /**
     * Displays details of the selected item
     * @param item       Activity item to show the details of
     */
    private fun showDetails(item: CallerDetailsData) {
        eventManager.logEvent(requireContext(), "Activity_click_details_under_call_record")
        beaconProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.MENU_DETAILS)
            .put("View", Beacon217View.ACTIVITY.name)
            .put("Subview", resolveSubview().name).send()
        val bundle = Bundle()
        // Callers must pass an ActivityItem, since this cast throws ClassCastException for any
        // other CallerDetailsData.
        bundle.putParcelable("ACTIVITY_DISPLAYABLE_KEY",ParcelableActivityDisplayable.ParcelableActivityItem.fromActivityItem(item as ActivityItem))

        (requireActivity() as MainActivity).showActivityDetails(bundle)
    }

    /**
     * Opens RNL for selected data item
     * @param item       Activity item to look up
     */
    private fun openReverseLookup(item: CallerDetailsData) {
        val hostActivity = requireActivity() as MainActivity
        // The contact status is computed before the network check and is used only by the online
        // lookup.
        val contactExists = getContactStatus(item)

        // Online, the view model looks the number up and the host shows progress right after the
        // lookup starts. Offline, the host opens the offline lookup with the item itself.
        if (NetworkChecks.isNetworkAvailable(requireContext())) {
            viewModel.lookupNumber(
                item.e164Number,
                item.category,
                contactExists,
                getActionCode(),
                resolveSubview(),
                requireContext(),
                ActivityFilterFragmentGoToRnlClosure(hostActivity)
            )
            hostActivity.showLookupProgress()
        } else {
            // No network available
            hostActivity.openReverseLookupOffline(item)
        }
    }

    /**
     * Scrolls to the top of the given recycler view
     */
    private fun scrollToTop() {
        recyclerView.layoutManager?.scrollToPosition(0)
    }

    /**
     * Scrolls to the given position of the recycler view
     */
    private fun scrollToPosition(pos: Int) {
        recyclerView.layoutManager?.scrollToPosition(pos)
    }

    internal fun resolveSubview(): Beacon217Subview {
        // A subclass not listed here falls back to ALL_ACTIVITY.
        return when (this) {
            is AllActivityFilterFragment -> Beacon217View.ACTIVITY.Subviews.ALL_ACTIVITY
            is CallsActivityFilterFragment -> Beacon217View.ACTIVITY.Subviews.CALLS
            is MessageActivityFilterFragment -> Beacon217View.ACTIVITY.Subviews.MESSAGES
            else -> Beacon217View.ACTIVITY.Subviews.ALL_ACTIVITY
        }
    }

    /**
     * Refresh the activity list
     */
     private fun refreshList(swipeRefreshLayout: SwipeRefreshLayout) {
        // Drops the shared selected item before the reload begins.
        MainApplication.setSelectedItem(null)
        //when activity list refresh start, shows the progress bar on UI
        if (_binding != null) {
            this.swipeRefreshLayout.isRefreshing = true
            emptySwipeRefreshLayout.isRefreshing = true
        }

        // When the blocking dialog appears, only the pulled layout's spinner is stopped and no
        // refresh runs.
        if (widgetUtils.showBlockingDialogIfNeeded(
                requireContext(),
                childFragmentManager
            )) {
            // Stop the pull to refresh spinner from spinning.
            swipeRefreshLayout.isRefreshing = false
            return
        }
         // Completion comes back through onComplete, since this fragment is passed as the
         // listener.
         viewModel.refreshActivityItems(this, requireContext())
    }
}
