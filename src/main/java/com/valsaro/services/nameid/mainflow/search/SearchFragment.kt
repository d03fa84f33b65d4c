/*
 * Provides a base for search screens that wires a NameIDSearchBar's back button, search button and
 * keyboard search action to hooks that subclasses implement, such as performSearch.
 * setupSubmitAction sets the same button and keyboard listeners as setupSearchBar and
 * setupEditorActions, so whichever runs last decides what they do. The host activity is cast to
 * MainActivity to handle back, check whether the main screen is visible and hide navigation. A
 * ContactLookup fetched once at construction answers whether a number is a saved contact.
 */
package com.valsaro.services.nameid.mainflow.search

import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDProgressDialog
import com.valsaro.services.nameid.ui.search.NameIDSearch
import com.valsaro.services.nameid.ui.search.NameIDSearchBar
import com.valsaro.services.nameid.ui.search.NameIDSearchFragment
import com.valsaro.services.nameid.utility.ContactLookup
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

abstract class SearchFragment : NameIDSearchFragment() {
    
    private val contactLookup: ContactLookup
    
    abstract fun isSearchEnabled(): Boolean
    
    abstract fun performSearch()
    
    abstract fun updateFabSearchInfo(info: NameIDSearch.ManageFabSearchInfo)
    
    abstract fun onCallTypeSelected(callType: CallType?)
    
    open fun setupEditorActions(searchBar: NameIDSearchBar) {
        searchBar.textEntry
                .setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        performSearch()
                    }
                    // Returning false leaves the action unconsumed, so the text field still gets
                    // its default handling after performSearch runs.
                    false
                }
    }
    
    open fun setupSearchBar(searchBar: NameIDSearchBar) {
        searchBar.backBtn.setOnClickListener { (activity as MainActivity).onBackPressed() }
        searchBar.searchBtn.setOnClickListener { performSearch() }
        searchBar.textEntry.hint = getString(R.string.general_search)
        searchBar.setHintTalkbackOverride(getString(R.string.search_bar_hint_activity))
    }
    
    abstract fun onSearchCleared()
    
    fun getSearchStatus(e164Number: String): Int {
        // 2: main not visible, 1: number is a known contact, 0: no contact
        if (!isActivityMainVisible()) {
            return 2
        }
        return if (contactLookup.findContact(e164Number) != null) {
            1
        } else 0
    }
    
    fun isActivityMainVisible(): Boolean {
        return (activity as MainActivity).isMainVisible()
    }
    
    fun setMainActivityState() {
        if (activity is MainActivity) {
            (activity as MainActivity).setNavigationVisible(false)
        }
    }
    
    /**
     * Shows the progress dialog at once; each emitted pair dismisses it after a 500 ms delay, and
     * an error dismisses it too, with state loss allowed in case the fragment's state is already
     * saved.
     */
    fun showSearchingDialog(callObservable: Observable<Pair<Caller, Long>>?) {
        val progressDialog: DialogFragment = NameIDProgressDialog.show(childFragmentManager)
        callObservable
                ?.delay(500, TimeUnit.MILLISECONDS)
                ?.subscribe({ progressDialog.dismissAllowingStateLoss() }, { progressDialog.dismissAllowingStateLoss() })
    }
    
    open fun setupSubmitAction(searchBar: NameIDSearchBar, submitAction: () -> Unit) {
        searchBar.searchBtn.setOnClickListener { submitAction.invoke() }
        searchBar.textEntry.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitAction.invoke()
                // Returning true marks the search action consumed; any other action returns false
                // so the keyboard handles it as usual.
                true
            } else {
                false
            }
        }
    }
    
    init {
        contactLookup = ContactLookup.getInstance()
    }
}
