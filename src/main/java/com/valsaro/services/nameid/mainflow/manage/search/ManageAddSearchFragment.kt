package com.valsaro.services.nameid.mainflow.manage.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsaro.services.databinding.ManageAddSearchFragmentBinding
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.mainflow.search.SearchFragment
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.ui.search.NameIDSearch
import com.valsaro.services.nameid.ui.search.NameIDSearchAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Manage's add screen: the recent numbers on no list, or a typed number, go onto the page's list. */
class ManageAddSearchFragment : SearchFragment() {
    private val viewModel: ManageAddSearchViewModel by viewModels()
    /** Manage's search rules for numbers (SearchViewModel): what is dialable, and its E.164 form. */
    private val numbers: ManageSearchViewModel by viewModel()
    private var pnbTab: Manage.PNBTab = Manage.PNBTab.Block

    override val adapterClickListener = NameIDSearch.AdapterClickListener { item -> viewModel.toggleSelection(item) }
    override val adapter = NameIDSearchAdapter(adapterClickListener)

    private var binding: ManageAddSearchFragmentBinding? = null
    private val requireBinding: ManageAddSearchFragmentBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.manage_add_search_fragment, container, false)
        setUpRecyclerView()
        setupSearchBar(requireBinding.searchBar)
        setupEditorActions(requireBinding.searchBar)
        requireBinding.searchBar.textEntry.doAfterTextChanged { text ->
            searchText = text.toString().trim()
            viewModel.search(searchText, requireContext())
        }
        requireBinding.addButton.setOnClickListener { performSearch() }
        return requireBinding.root
    }

    override fun setUpRecyclerView() {
        requireBinding.recyclerView.adapter = adapter
        requireBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.setSearchMode(true, pnbTab, NameIDSearchAdapter.AddOrSearch.ADD)
        viewModel.searchResults.observe(viewLifecycleOwner) { items -> if (items.isEmpty()) showEmpty() else showResults(items) }
    }

    override suspend fun setupDataFilter() = Unit

    override fun showResults(result: List<SearchItem>) {
        requireBinding.displayView.visibility = if (result.isEmpty()) View.VISIBLE else View.GONE
        requireBinding.recyclerView.visibility = if (result.isEmpty()) View.GONE else View.VISIBLE
        adapter.setItems(result, requireContext())
    }

    override fun updateFabSearchInfo(info: NameIDSearch.ManageFabSearchInfo) {
        pnbTab = info.page
        adapter.setSearchMode(true, pnbTab, NameIDSearchAdapter.AddOrSearch.ADD)
        requireBinding.searchBar.expand()
    }

    /** Adds the picked numbers, else the typed one when it is dialable, to the page's list. */
    override fun performSearch() {
        val items = viewModel.selectedSearchItems.ifEmpty {
            if (!numbers.isDialableNumber(searchText)) {
                showInvalidNumber()
                return
            }
            listOf(SearchItem().apply { e164Number = numbers.formatToE164(numbers.normalizeNumber(searchText)) })
        }
        viewModel.addSelected(items.toList(), pnbTab, requireContext(), parentFragmentManager)
        parentFragmentManager.popBackStack()
    }

    private fun showInvalidNumber() = NameIDDialogBuilder.invalidNumberDialog {}.show(childFragmentManager)

    override fun isSearchEnabled(): Boolean = requireBinding.searchBar.getIsExpanded().also { if (it) requireBinding.searchBar.collapse() }

    override fun onCallTypeSelected(callType: CallType?) {
    }

    override fun onSearchCleared() {
        requireBinding.searchBar.clearText()
    }
}
