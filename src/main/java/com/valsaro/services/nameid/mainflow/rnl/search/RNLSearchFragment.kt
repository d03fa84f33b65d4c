/*
 * Drives a phone-number search over the view model's data. Typed text is trimmed into queryFlow,
 * and queryFlow is combined with the data stream so every change re-filters the items.
 * refreshResults then either shows the matches or, when there are none, enables the action button
 * depending on whether the text is dialable. Picking an item or submitting a number builds a
 * caller, zips its lookup with a 500 ms timer, and hands it to the use case along with callbacks
 * for the searching dialog and for navigation. The binding exists only between onCreateView and
 * onDestroyView, and lookup subscriptions are disposed in onDestroy.
 */
package com.valsaro.services.nameid.mainflow.rnl.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsaro.services.databinding.RnlSearchFragmentBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.mainflow.search.SearchFragment
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.ui.search.NameIDSearch
import com.valsaro.services.nameid.ui.search.NameIDSearchAdapter
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.LookupAnalytics
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.WidgetUtils
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.zipWith
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RNLSearchFragment(
    val searchExpandedListener: NameIDSearch.OnSearchExpandListener? = null,
    private val mainActivity: MainActivity? = null,
    private val goToRnlFromSearchUseCase: GoToRnlFromSearchUseCase? = null
) : SearchFragment() {
    /**
     * Set only by refreshResults when no items match, and read by updateViewState to enable and
     * tint the action button.
     */
    private var searchButtonEnabled = false
    /**
     * Prevents a second invalid-number dialog from stacking on the first; the callback passed to
     * the dialog builder clears it.
     */
    private var invalidNumberDialogShown = false
    /**
     * Non-null only while the view exists, so requireBinding and the `!!` uses throw if they are
     * called outside that window.
     */
    private var binding: RnlSearchFragmentBinding? = null
    val logTag = "RNLSearchFragment"
    private val lookupAnalytics = LookupAnalytics(3)

    private val rnlViewModel: RNLSearchViewModel by viewModel()
    private val textWatchers = mutableListOf<TextWatcher>()
    private val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread()
    /**
     * Handed to the use case in goToRnl and disposed in onDestroy rather than onDestroyView, so a
     * lookup can outlive the view.
     */
    private val disposables = mutableListOf<Disposable?>()
    private val subscriptionHelper: SubscriptionHelper by inject()

    /**
     * Holds the trimmed query, and starts empty so the first data emission is filtered against "".
     * Because it is a StateFlow, setting an equal value does not re-run the filter.
     */
    private var queryFlow = MutableStateFlow("")
    /**
     * Navigation starts first, then the search bar collapses; the lookup itself keeps running
     * through the use case.
     */
    override val adapterClickListener: NameIDSearch.AdapterClickListener = object : NameIDSearch.AdapterClickListener {
        override fun onItemClick(item: SearchItem) {
            goToRnl(item)
            clearSearchInput()
        }
    }

    override val adapter: NameIDSearchAdapter = NameIDSearchAdapter(adapterClickListener)
    override var searchText: String = ""

    private val searchExpandListener = object : NameIDSearch.OnSearchExpandListener {
        override fun onSearchExpanded() {
            LogUtil.debug(logTag, "received event for expanded search")
            searchExpandedListener?.onSearchExpanded()
            PreferenceUtils.putBoolean("PREF_IS_RNL_SEARCH", true)
            PreferenceUtils.putBoolean("PREF_RNL_SEARCH_BEACON_FLAG", true)
            updateHint()
        }

        override fun onSearchCollapsed() {
            LogUtil.debug(logTag, "received event for collapsed search")
            adapter.setSearching(false)
            adapter.setHeaderVisible(false)
            adapter.setCallTypeFilter(true, CallType.ALL)
            updateHint()
            // The beacon flag survives a collapse only when PREF_RNL_SEARCH_TO_LANDING is already
            // true, which navigateToLanding sets.
            if (PreferenceUtils.getBoolean("PREF_RNL_SEARCH_BEACON_FLAG", false) &&
                !PreferenceUtils.getBoolean("PREF_RNL_SEARCH_TO_LANDING", false)) {
                PreferenceUtils.remove("PREF_RNL_SEARCH_BEACON_FLAG")
            }
            searchExpandedListener?.onSearchCollapsed()
        }

        private fun updateHint() {
            binding!!.searchBar.setHint(getString(R.string.rnl_search_bar_prompt))
            binding!!.searchBar.setHintTalkbackOverride(getString(R.string.rnl_search_bar_prompt))
        }
    }

    /**
     * Navigates to Landing flow
     * @param callerDetailsData data of the selected item
     */
    private fun navigateToLanding(callerDetailsData: CallerDetailsData) {
        // Written before the details screen opens so that a later collapse keeps the beacon flag.
        PreferenceUtils.putBoolean("PREF_RNL_SEARCH_TO_LANDING", true)
        mainActivity?.openCallerDetails(callerDetailsData)
    }

    /**
     * searchText mirrors queryFlow because refreshResults and submitCurrentQuery read it
     * synchronously instead of collecting the flow.
     */
    private fun updateSearchText(text: CharSequence) {
        searchText = text.toString()
        queryFlow.value = searchText
    }

    private fun setUpTextWatcher() {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trimming means " 5551234 " and "5551234" produce the same query, and input made
                // only of whitespace becomes empty.
                updateSearchText(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.apply {
            binding!!.searchBar.textEntry.addTextChangedListener(this)
            textWatchers.add(this)
        }
    }

    /**
     * With no matches, the dialability check picks the button state. For example, "abc" disables
     * the button, while a dialable "5551234" enables it. Empty text falls to the check even when
     * items exist.
     */
    private fun refreshResults(items: List<SearchItem>) {
        if (items.isNotEmpty() && searchText.isNotEmpty()) {
            showResults(items)
        } else if (!rnlViewModel.isDialableNumber(searchText)) {
            searchButtonEnabled = false
            updateViewState()
        } else {
            searchButtonEnabled = true
            updateViewState()
        }
    }

    private fun requireBinding() = binding!!

    private fun goToRnl(item: SearchItem) {
        LogUtil.debug(logTag, "Going to RNL.")

        val contact = item.contact
        var caller = item.callerDetailsData
        // Prefers the caller's non-blank E.164 number, then the contact number converted to E.164,
        // and otherwise an empty string that createCaller receives.
        val phoneNumber = when {
            caller != null && caller.e164Number.isNotBlank() -> caller.e164Number
            contact?.number != null -> rnlViewModel.formatToE164(contact.number!!)
            else -> ""
        }
        if (caller == null) {
            caller = rnlViewModel.createCaller(phoneNumber)
        }
        // Zip emits only after both sources emit, so a lookup result appears no sooner than 500
        // ms. share lets several subscribers reuse one lookup, and observeOn delivers the results
        // on the main thread for the dialog callbacks.
        val lookupCallerObservable = Observable.timer(500, TimeUnit.MILLISECONDS)
        val nameIdObservable = rnlViewModel.lookupCaller(item.e164Number)?.let { lookupObservable ->
            lookupObservable.zipWith(lookupCallerObservable).observeOn(AndroidSchedulers.mainThread()).share()
        }
        // Without a use case, nothing is looked up and no navigation happens.
        goToRnlFromSearchUseCase?.let { useCase ->
            useCase.subscribeToLookup(caller,
                disposables,
                nameIdObservable,
                { showSearchingDialog(it) },
                { navigateToLanding(it) })
        }
    }

    override fun setUpRecyclerView() {
        requireBinding().recyclerView.adapter = adapter
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The list starts filtered to CALLS; collapsing the bar switches the filter to ALL.
        adapter.setCallTypeFilter(true, CallType.CALLS)

        // Collection is tied to the view lifecycle, so it is cancelled in onDestroyView before the
        // binding is nulled.
        viewLifecycleOwner.lifecycleScope.launch {
            setupDataFilter()
        }
    }

    /**
     * combine re-runs filterSearchItems whenever either the data or the query emits. collect
     * suspends for the life of the scope.
     */
    override suspend fun setupDataFilter() {
        rnlViewModel.getData().combine(queryFlow) { list, query ->
            rnlViewModel.filterSearchItems(
                list, query, requireContext()
            )
        }.collect { items ->
            refreshResults(items)
        }
    }

    /**
     * Reached only when nothing matches, so the list is hidden and displayView is shown alongside
     * the action button.
     */
    override fun updateViewState() {
        requireBinding().recyclerView.visibility = View.GONE
        requireBinding().displayView.visibility = View.VISIBLE
        if (searchButtonEnabled) {
            requireBinding().actionButton.isEnabled = true
            requireBinding().actionButton.backgroundTintList =
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.magenta_or_royal_purple
                )
        } else {
            requireBinding().actionButton.isEnabled = false
            requireBinding().actionButton.backgroundTintList =
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.grey_12
                )
        }
    }

    override fun showResults(result: List<SearchItem>) {
        requireBinding().displayView.visibility = View.GONE
        requireBinding().recyclerView.visibility = View.VISIBLE
        adapter.setItems(result, requireContext())
    }

    override fun isSearchEnabled(): Boolean {
        // Returns whether the bar was expanded and, as a side effect, collapses it when it was.
        return requireBinding().searchBar.getIsExpanded().apply { if (this) clearSearchInput() }
    }

    /**
     * The first matching branch wins. Unsubscribed users are logged and sent to the account
     * dialog, even with a valid number. Suspended or restricted accounts only collapse the bar,
     * and an invalid number shows the dialog. With lookup disabled, everyone except REDUCED_METRO
     * is sent to the account dialog. setMainActivityState runs after every branch.
     */
    override fun performSearch() {
        when {
            !subscriptionHelper.isSubscribed() -> submitQuery(queryFlow.value)
            subscriptionHelper.isSuspended() -> {
                NameIDDialogBuilder.suspendedAccountDialog().show(childFragmentManager)
                clearSearchInput()
            }
            WidgetUtils.getInstance()
                .showRestrictionDialogIfNeeded(requireContext(), childFragmentManager) -> clearSearchInput()
            !rnlViewModel.isDialableNumber(queryFlow.value) -> showInvalidNumber()
            !Feature.NUMBER_LOOKUP.isEnabled() &&
                subscriptionHelper.getState() != SubscriptionHelper.State.REDUCED_METRO ->
                submitQuery(queryFlow.value)
            else -> submitCurrentQuery()
        }
        setMainActivityState()
    }

    fun submitQuery(query: String) {
        logLookup(query)
        showGoToMyAccountDialog()
        clearSearchInput()
    }

    /**
     * Normalizes the text, formats it to E.164 and wraps the caller as a search item. The action
     * button calls this directly, so it runs without the subscription and validity checks in
     * performSearch.
     */
    fun submitCurrentQuery() {
        val normalizeNumber = rnlViewModel.normalizeNumber(searchText)
        val caller = rnlViewModel.createCaller(rnlViewModel.formatToE164(normalizeNumber))
        goToRnl(rnlViewModel.toSearchItemFromDetails(caller))
        clearSearchInput()
    }

    override fun onSearchCleared() {
        requireBinding().searchBar.clearText()
    }

    /**
     * A null call type falls back to CALLS, and the bar is expanded after the filter is reset.
     */
    override fun onCallTypeSelected(callType: CallType?) {
        adapter.setSearching(false)
        adapter.setHeaderVisible(false)
        adapter.setCallTypeFilter(true, callType ?: CallType.CALLS)

        requireBinding().searchBar.expand()
    }

    override fun updateFabSearchInfo(info: NameIDSearch.ManageFabSearchInfo) {
        // not used for rnl search
    }

    /**
     * Only the first call while the flag is false shows a dialog; calls made while it is open do
     * nothing.
     */
    fun showInvalidNumber() {
        if (!invalidNumberDialogShown) {
            invalidNumberDialogShown = true
            NameIDDialogBuilder
                .invalidNumberDialog { invalidNumberDialogShown = false }
                .show(childFragmentManager)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned first, because each setup call below goes through
        // requireBinding.
        binding = DataBindingUtil.inflate(inflater, R.layout.rnl_search_fragment, container, false)
        setUpRecyclerView()
        setupSearchBar(requireBinding().searchBar)
        setUpTextWatcher()
        setupEditorActions(requireBinding().searchBar)

        requireBinding().actionButton.setOnClickListener { submitCurrentQuery() }

        requireBinding().searchBar.addSearchExpandListener(searchExpandListener)

        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Elements may be null, so each one is checked before it is disposed.
        disposables.forEach { d ->
            d?.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any later requireBinding call throws.
        binding = null
    }

    fun showGoToMyAccountDialog() {
        LogUtil.info(logTag, "Showing 'Go to My Account' dialog")
        // Requires the host activity to be MainActivity, since the cast throws for any other host.
        val activity = activity as MainActivity
        val fragmentManager = activity.supportFragmentManager
        WidgetUtils.getInstance().showGoToMyAccountDialog(activity, fragmentManager, false)
    }

    fun logLookup(query: String) {
        // The query is formatted to E.164 before getSearchStatus classifies it, and -1 is passed
        // as the last argument.
        lookupAnalytics
            .logEmptyLookup(System.currentTimeMillis(),
                getSearchStatus(PhoneNumberHelper.formatNumberToE164(query)), -1)
    }

    // Collapses the search bar
    fun clearSearchInput() {
        // Every submission and item click ends here, which triggers the collapse handling in
        // searchExpandListener.
        requireBinding().searchBar.collapse()
    }
}
