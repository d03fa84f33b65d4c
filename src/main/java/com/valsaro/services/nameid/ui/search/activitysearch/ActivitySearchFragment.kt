/*
 * Shows call-activity items that match the text typed into the search bar, and opens call details
 * when one is tapped. The text watcher writes the trimmed query into searchQuery. setupDataFilter
 * combines that flow with the view model's data, filters and sorts the items by date, and hands
 * them to showResults, which fills the adapter and switches between the list and the empty state.
 * The expand listener resets the query and hint when the bar collapses. onCreateView must inflate
 * the binding before any setup call, because every helper reads the lateinit binding.
 */
package com.valsaro.services.nameid.ui.search.activitysearch

import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.databinding.FragmentActivitySearchBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.mainflow.search.SearchFragment
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable
import com.valsaro.services.nameid.ui.search.NameIDSearch
import com.valsaro.services.nameid.ui.search.NameIDSearchAdapter
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.LogUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * Both constructor values may be null; with no mainActivity, opening details, hiding the keyboard
 * and showing the action bar all silently do nothing.
 */
class ActivitySearchFragment(
    val searchExpandedListener: NameIDSearch.OnSearchExpandListener? = null,
    val mainActivity: MainActivity? = null
) : SearchFragment() {

    private lateinit var binding: FragmentActivitySearchBinding
    private lateinit var contactListener: ContactListener

    private val viewModel: ActivitySearchViewModel by viewModel()

    /**
     * Holds the current trimmed query; "" is both the initial value and the value set on collapse.
     * Each change makes the combine in setupDataFilter filter the data again.
     */
    private var searchQuery = MutableStateFlow("")

    private val tag = "ActivitySearchFragment"

    /**
     * Only an ActivityItem payload is packed into the bundle; any other payload still opens
     * details, but with an empty bundle. The bar is then collapsed, which also clears the query
     * and the list.
     */
    private val itemClickListener = object : NameIDSearch.AdapterClickListener {
        override fun onItemClick(item: SearchItem) {
            val bundle = Bundle()
            (item.callerDetailsData as? ActivityItem)?.let {
                bundle.putParcelable(
                    "ACTIVITY_DISPLAYABLE_KEY",
                    ParcelableActivityDisplayable.ParcelableActivityItem.fromActivityItem(it)
                )
            }
            EventManager().logEvent(MainApplication.getAppContext(), "go_to_call_details")
            mainActivity?.showCallDetails(bundle)
            collapseSearchBar()
            mainActivity?.supportActionBar?.show()
        }
    }

    private val searchAdapter = NameIDSearchAdapter(itemClickListener)

    private var query: String = ""

    private fun setupSearchTextWatcher() {
        binding.searchBar.getTextEntry().addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Trimming means " bob " and "bob" produce the same filter, and a query of only
                // spaces counts as empty in showResults.
                searchQuery.value = s.toString().trim()
            }
        })
    }

    private fun collapseSearchBar() {
        binding.searchBar.collapse()
    }

    private fun setupOnSubmit() {
        setupSubmitAction(binding.searchBar) {
            mainActivity?.setKeyboardVisible(false)
        }
    }

    /**
     * Tri-state switch: true shows the empty-state view and hides the list, false shows the list,
     * and null hides both; the shadow is visible for true and false but hidden for null.
     */
    private fun setEmptyStateVisibility(display: Boolean?) {
        binding.displayView.visibility = (if (display == true) View.VISIBLE else View.GONE)
        binding.recyclerView.visibility = (if (display == false) View.VISIBLE else View.GONE)
        binding.shadow.visibility = (if (display == null) View.GONE else View.VISIBLE)
    }

    private val searchBarExpandListener = object : NameIDSearch.OnSearchExpandListener {

        override fun onSearchExpanded() {
            LogUtil.debug(tag, "received event for expanded search")
            searchExpandedListener?.onSearchExpanded()
            binding.addButton.visibility = View.GONE
            updateSearchHint()
        }

        override fun onSearchCollapsed() {
            LogUtil.debug(tag, "received event for collapsed search")
            // Clearing the items and resetting the query to "" makes the data flow emit again with
            // no filter text. The empty query keeps showResults from showing the empty state
            // afterwards.
            searchAdapter.clearItems()
            binding.addButton.visibility = View.GONE
            searchQuery.value = ""
            updateSearchHint()
            searchExpandedListener?.onSearchCollapsed()
        }

        private fun updateSearchHint() {
            binding.searchBar.setHint(getString(R.string.search_bar_hint_activity))
            binding.searchBar.setHintTalkbackOverride(getString(R.string.search_bar_hint_activity))
        }
    }

    /**
     * Collapses the bar as a side effect and returns true only when it was expanded; a collapsed
     * bar returns false and is left alone.
     */
    override fun isSearchEnabled() =
        if (binding.searchBar.getIsExpanded()) {
            collapseSearchBar()
            true
        } else {
            false
        }

    override fun performSearch() {
    }

    override fun onSearchCleared() {
        binding.searchBar.clearSearch()
    }

    /**
     * A null type skips the call-type filter and the tab change, but still expands the bar and
     * puts the adapter in search mode.
     */
    override fun onCallTypeSelected(type: CallType?) {
        (searchAdapter as NameIDSearchAdapter).setEditMode(false)
        (searchAdapter as NameIDSearchAdapter).setActivityMode(true)
        type?.let {
            (searchAdapter as NameIDSearchAdapter).setCallTypeFilter(false, type)
            binding.searchBar.setActivityTab(type)
        }
        binding.searchBar.expand()
        (searchAdapter as NameIDSearchAdapter).setSearchMode(
            false, null, NameIDSearchAdapter.AddOrSearch.SEARCH
        )
    }

    override fun updateFabSearchInfo(info: NameIDSearch.ManageFabSearchInfo) = Unit

    override val adapter: NameIDSearchAdapter get() = searchAdapter

    override val adapterClickListener: NameIDSearch.AdapterClickListener get() = itemClickListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_activity_search,
            container,
            false
        )

        // The recycler is set up first, so the data collection it launches finds the adapter
        // already attached.
        setUpRecyclerView()

        setupSearchTextWatcher()

        setupOnSubmit()

        // Listen for contact changes.
        contactListener = ContactListener()
        // This registration is paired with the removal in onDestroyView; each new view creates and
        // registers a fresh listener.
        ContactLookup.getInstance().addContactUpdateListener(contactListener)
        binding.searchBar.addSearchExpandListener(searchBarExpandListener)
        return binding.root
    }

    override fun onDestroyView() {
        ContactLookup.getInstance().removeListener(contactListener)
        super.onDestroyView()
    }

    override fun setUpRecyclerView() {
        binding.recyclerView.adapter = searchAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.visibility = View.VISIBLE
        searchAdapter.setActivityMode(true)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the soft keyboard as soon as the user starts dragging the list, but not on
                // programmatic scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mainActivity?.setKeyboardVisible(false)
                }
            }
        })
        // collect never returns on its own, so it needs its own coroutine; it runs in the
        // fragment's lifecycleScope until that lifecycle is destroyed.
        lifecycleScope.launch {
            setupDataFilter()
        }
    }

    /**
     * combine emits only after both flows have a value, then again whenever either changes. The
     * query is lowercased with the default locale, so "Bob" becomes "bob" before filtering.
     * Results are sorted ascending by date, and items with a null date come first.
     */
    override suspend fun setupDataFilter() {
        viewModel.getData()
            .combine(searchQuery) { data, query ->
                viewModel.filterSearchItems(data, query.lowercase(Locale.getDefault()), requireContext())
            }
            .collect {
                showResults(it.sortedBy { item ->
                    item.callerDetailsData?.date
                })
            }
    }

    /**
     * Hides the generic empty-state views and shows a description built from an HTML string
     * resource, then switches the layout to the empty state.
     */
    open fun showEmptyState() {
        // Hide the default empty-state views and show the query-specific description.
        binding.icon.visibility = View.GONE
        binding.title.visibility = View.GONE
        binding.description.visibility = View.GONE
        binding.action.visibility = View.GONE
        val filterDescription: Spanned =
            HtmlCompat.fromHtml(
                getString(R.string.search_empty_description_alt_with_query),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        binding.descriptionManageAlt.visibility = View.VISIBLE
        binding.descriptionManageAlt.text = filterDescription
        setEmptyStateVisibility(true)
    }

    /**
     * The empty state appears only when a non-empty query finds nothing. An empty query with no
     * data just shows an empty list.
     */
    override fun showResults(result: List<SearchItem>) {
        searchAdapter.setItems(result, requireContext())

        if (searchQuery.value.isNotEmpty() && result.isEmpty())
            showEmptyState()
        else
            setEmptyStateVisibility(false)
    }

    /**
     * Inner class, so it can reach the fragment's view model when contacts change.
     */
    private inner class ContactListener : ContactLookup.ContactUpdateListener() {

        override fun onContactsUpdated() {
            // Reacts to a contact update by calling the view model's toggleLoading; the list
            // itself is not refreshed here.
            viewModel.toggleLoading()
        }
    }
}
