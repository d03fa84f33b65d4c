package com.valsaro.services.nameid.ui.search

import android.Manifest
import androidx.fragment.app.Fragment
import com.valsaro.services.nameid.model.SearchItem

/**
 * The search screens' list part: the result adapter and its click listener, the data filter that feeds it
 * from the screen's view model and the query, and the result and empty states.
 */
abstract class NameIDSearchFragment : Fragment() {

    abstract val adapter: NameIDSearchAdapter

    abstract val adapterClickListener: NameIDSearch.AdapterClickListener

    /** The query as typed. */
    open var searchText: String = ""

    abstract fun setUpRecyclerView()

    /** Filters the view model's items by the query and shows them, for as long as the screen lives. */
    abstract suspend fun setupDataFilter()

    abstract fun showResults(result: List<SearchItem>)

    open fun showEmpty() = showResults(emptyList())

    /** Shows the state of the screen without results. */
    open fun updateViewState() = Unit

    /** Asks for the contacts permission, so that results show contact names. */
    fun requestContactPermission() {
        requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), CONTACT_PERMISSION_REQUEST)
    }

    companion object {
        private const val CONTACT_PERMISSION_REQUEST = 3
    }
}
