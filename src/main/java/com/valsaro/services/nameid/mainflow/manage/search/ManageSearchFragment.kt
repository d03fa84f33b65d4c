/*
 * Runs the search on the Manage screen. Text typed into the search bar is trimmed and pushed into
 * queryFlow. That flow is combined with the view model's data flow, and each filtered result
 * either fills the recycler list or, when empty, shows a description view instead. Tapping a
 * result opens call details through the main activity and then collapses the bar. The selected
 * tab, pnbTab, is shared state: updateFabSearchInfo sets it, it is passed to the view model and
 * the adapter, and it picks the hint each time the bar expands. The binding exists only from
 * onCreateView onward.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsaro.services.databinding.ManageSearchFragmentBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.activity.ManageCallDetailsFragment
import com.valsaro.services.nameid.mainflow.search.SearchFragment
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable
import com.valsaro.services.nameid.ui.search.NameIDSearch
import com.valsaro.services.nameid.ui.search.NameIDSearchAdapter
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Both constructor arguments are optional; when mainActivity is null, a tapped result is logged
 * but no call details are shown.
 */
class ManageSearchFragment(
    val searchExpandedListener: NameIDSearch.OnSearchExpandListener? = null,
    private val mainActivity: MainActivity? = null
) : SearchFragment() {
    private val tag = "ManageSearchFragment#"
    private val viewModel: ManageSearchViewModel by viewModel()
    /**
     * Starts as an empty string so that combine in setupDataFilter can emit as soon as the data
     * flow does; as a StateFlow it skips a value equal to the current one, so retyping the same
     * trimmed text does not re-filter.
     */
    private val queryFlow: MutableStateFlow<String> = MutableStateFlow("")
    override val adapter: NameIDSearchAdapter

    private var currentQuery = ""

    /**
     * Defaults to Block until updateFabSearchInfo supplies a tab.
     */
    private var pnbTab: Manage.PNBTab = Manage.PNBTab.Block

    override fun onSearchCleared() {
        requireBinding.searchBar.reset()
    }

    private var binding: ManageSearchFragmentBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView has assigned binding.
     */
    private val requireBinding: ManageSearchFragmentBinding
        get() = binding!!

    /**
     * The tab is stored before expanding, because updateSearchHint reads pnbTab when the bar
     * reports that it has expanded.
     */
    override fun updateFabSearchInfo(searchInfo: NameIDSearch.ManageFabSearchInfo) {
        pnbTab = searchInfo.page
        viewModel.selectTab(pnbTab)
        requireBinding.searchBar.expand()
    }

    /**
     * The item is handled first, then the bar is collapsed, so every tap leaves the search closed.
     */
    override val adapterClickListener =
        NameIDSearch.AdapterClickListener { item ->
            handleItemClick(item)
            clearSearch()
        }

    /**
     * Works because adapterClickListener is declared above this block and is therefore already
     * initialised; moving this block above it would hand the adapter a null listener.
     */
    init {
        adapter = NameIDSearchAdapter(adapterClickListener)
    }

    /**
     * The number is always put in the bundle; an activity parcel is added only for
     * EventSummaryItem or ActivityItem, so any other CallerDetailsData type sends the number
     * alone.
     */
    private fun openCallDetails(callerDetailsData: CallerDetailsData) {
        val extras =
            Bundle().apply {
                putString(ManageCallDetailsFragment.numberExtraKey, callerDetailsData.e164Number)
                when (callerDetailsData) {
                    is EventSummaryItem -> {
                        putParcelable(ManageCallDetailsFragment.activityExtraKey,
                            ParcelableActivityDisplayable.ParcelableEventSummaryItem.fromEventSummaryItem(callerDetailsData))
                    }
                    is ActivityItem -> {
                        putParcelable(ManageCallDetailsFragment.activityExtraKey,
                            ParcelableActivityDisplayable.ParcelableActivityItem.fromActivityItem(callerDetailsData))
                    }
                }
            }

        mainActivity?.showCallDetails(extras)
    }

    private fun updateQuery(query: CharSequence?) {
        queryFlow.value = query.toString()
    }

    override fun onCallTypeSelected(type: CallType?) {
    }

    private fun clearSearch() {
        requireBinding.searchBar.collapse()
    }

    /**
     * An item without its own caller details gets one built by the view model from its number
     * alone.
     */
    private fun handleItemClick(item: SearchItem) {
        LogUtil.debug(tag, "search item clicked")
        val callerDetailsData =
            item.callerDetailsData
                ?: viewModel.createCaller(item.e164Number)

        EventManager().logEvent(MainApplication.getAppContext(), "go_to_call_details")

        openCallDetails(callerDetailsData)
    }

    private fun setupTextWatcher() {
        requireBinding.searchBar.textEntry.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Trimming keeps surrounding spaces out of the query, for example "  555 " becomes
                // "555".
                override fun afterTextChanged(s: Editable?) {
                    updateQuery(s.toString().trim())
                }
            }
        )
    }

    /**
     * True here means there are results to show, not that text was typed; false hides the list and
     * shows the description, which is parsed from an HTML string resource in legacy mode.
     */
    private fun updateEmptyState(hasQuery: Boolean) {
        if (hasQuery) {
            // Show results only
            requireBinding.recyclerView.visibility = View.VISIBLE
            requireBinding.displayView.visibility = View.GONE
        } else {
            // No results - Show display view with text
            requireBinding.displayView.visibility = View.VISIBLE

            requireBinding.descriptionText.text =
                HtmlCompat.fromHtml(
                    getString(R.string.search_empty_description_alt_empty_query),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

            requireBinding.recyclerView.visibility = View.GONE
        }
    }

    override fun showEmpty() {
        updateEmptyState(hasQuery = false)
    }

    override fun showResults(items: List<SearchItem>) {
        updateEmptyState(hasQuery = true)
        adapter.setItems(items, requireContext())
    }

    /**
     * Returns whether the bar was expanded and, as a side effect, collapses it when it was.
     */
    override fun isSearchEnabled(): Boolean
        {
            val searchExpanded = requireBinding.searchBar.getIsExpanded()
            if (searchExpanded) {
                clearSearch()
            }

            return searchExpanded
        }

    /**
     * Only calls setMainActivityState; the actual filtering is driven by queryFlow.
     */
    override fun performSearch() {
        setMainActivityState()
    }

    /**
     * Relays expand and collapse events to the optional outside listener; on expand it also
     * refreshes the hint for the current tab.
     */
    private val searchBarExpandListener =
        object : NameIDSearch.OnSearchExpandListener {
            override fun onSearchCollapsed() {
                LogUtil.debug(tag, "received event for collapsed search")
                searchExpandedListener?.onSearchCollapsed()
            }

            override fun onSearchExpanded() {
                LogUtil.debug(tag, "received event for expanded search")
                searchExpandedListener?.onSearchExpanded()
                updateSearchHint()
            }

            // The when covers the three tabs, and the same text is used for both the visible hint
            // and the TalkBack override.
            private fun updateSearchHint() {
                val hintRid =
                    when (pnbTab) {
                        is Manage.PNBTab.Block -> R.string.rnl_search_bar_prompt_pnb_add_block
                        is Manage.PNBTab.Allow -> R.string.rnl_search_bar_prompt_pnb_add_allow
                        is Manage.PNBTab.Voicemail -> R.string.rnl_search_bar_prompt_pnb_add_vm
                    }

                requireBinding.searchBar.setHint(getString(hintRid))
                requireBinding.searchBar.setHintTalkbackOverride(getString(hintRid))
            }
        }

    private fun onResultsUpdated(filteredResults: List<SearchItem>) {
        if (filteredResults.isNotEmpty()) {
            showResults(filteredResults)
        } else {
            showEmpty()
        }
    }

    /**
     * The binding must be inflated first, because every setup call after it goes through
     * requireBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.manage_search_fragment, container, false)

        setUpRecyclerView()

        setupSearchBar(requireBinding.searchBar)
        setupTextWatcher()
        setupEditorActions(requireBinding.searchBar)
        requireBinding.searchBar.addSearchExpandListener(searchBarExpandListener)

        return requireBinding.root
    }

    override fun setUpRecyclerView() {
        requireBinding.recyclerView.adapter = adapter
        requireBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Search mode is set with the tab current at view creation.
        adapter.setSearchMode(true, pnbTab, NameIDSearchAdapter.AddOrSearch.SEARCH)
        // Collection runs in the fragment's lifecycleScope and is cancelled when that lifecycle is
        // destroyed.
        lifecycleScope.launch {
            setupDataFilter()
        }
    }

    /**
     * combine emits only after both flows have a value; the empty initial query means the first
     * data emission is filtered with "". After that, a change in either flow re-filters with the
     * latest value of the other. collect suspends for as long as the scope lives.
     */
    override suspend fun setupDataFilter() {
        viewModel.getData()
            .combine(queryFlow) { entries, query ->
                viewModel.filterSearchItems(entries, query, requireContext())
            }
            .collect { searchResults -> onResultsUpdated(searchResults) }
    }
}
