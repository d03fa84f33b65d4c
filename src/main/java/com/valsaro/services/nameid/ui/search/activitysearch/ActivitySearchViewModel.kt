/*
 * Supplies the activity search results. Non-deleted activity items come in as a flow, filtered by
 * a query built from deleteRecord. That flow is combined with a boolean toggle and each list is
 * mapped into search items with contact data. filterSearchItems then narrows and sorts that list
 * by the user's query. Calling toggleLoading flips the boolean, which makes combine emit again and
 * re-run the mapping on the latest item list.
 */
package com.valsaro.services.nameid.ui.search.activitysearch

import android.content.Context
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsFlowUseCase
import com.valsaro.services.nameid.mainflow.search.SearchViewModel
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.utility.SearchItemComparator
import com.valsaro.services.nameid.utility.WidgetUtils
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class ActivitySearchViewModel(
    private val getFilteredActivityItemsFlowUseCase: GetFilteredActivityItemsFlowUseCase
) : SearchViewModel() {

    private val isLoading = MutableStateFlow(false) // Flipped to make the combined search items emit again

    /**
     * combine emits only after both sources have emitted. The state flow provides its initial
     * false at once, so the first item list is mapped as soon as it arrives.
     */
    private val _activitySearchItems: Flow<List<SearchItem>> = combine(
        getFilteredActivityItemsFlowUseCase.getFilteredActivityItemsFlow(
            RQLBuilder().equalTo("deleteRecord", false).build()
        ),
        isLoading
    ) { activityItems, _ ->
        activityItems.map { item: ActivityItem ->
            toSearchItemWithContact(item)
        }
    }

    /**
     * Expects every item's callerDetailsData to be an ActivityItem, because the cast below throws
     * otherwise. An empty query returns the list unchanged and unsorted.
     */
    override fun filterSearchItems(searchItems: List<SearchItem>, query: String, context: Context): List<SearchItem> {
        return if (query.isNotEmpty()) {
            // Set unknown name (mobile number is valid and contact item is null)
            val validSearchItems = searchItems.map { item ->
                val shouldShowUnknown = WidgetUtils.isValidNumber(
                    (item.callerDetailsData as ActivityItem).e164Number
                ) && item.contact == null
                // An item with a valid number but no contact is replaced by the result of
                // setUnknownName; all other items pass through as they are.
                if (shouldShowUnknown) {
                    setUnknownName(item, context)
                } else {
                    item
                }
            }
            val matchingSearchItems = validSearchItems
                .filter { searchItem ->
                    val matchCondition = matchesQuery(searchItem, context, query)
                    // An item that matches the query is still dropped when it needs number
                    // formatting.
                    matchCondition && !needsNumberFormatting(searchItem)
                }
            // The comparator receives the count of matching items along with the context.
            val filteredSearchItems = matchingSearchItems
                .sortedWith(SearchItemComparator(matchingSearchItems.size, context))
            filteredSearchItems
        } else {
            searchItems
        }
    }

    override fun getData(): Flow<List<SearchItem>> = _activitySearchItems

    fun toggleLoading() {
        // StateFlow emits only on a change of value, and every flip is a change, so each call
        // triggers one re-emission.
        isLoading.value = !isLoading.value
    }
}
