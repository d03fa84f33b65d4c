/*
 * Builds the searchable list for the manage screen and narrows it as the user types. getData
 * combines message settings, caller settings, activity items, event summaries and the selected tab
 * into one SearchItem per matching preference. filterSearchItems then keeps the items that match
 * the query, sorts them and drops repeated phone numbers. Because pnbTabState is one of combine's
 * inputs, calling selectTab makes getData emit a new list for the chosen tab.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import android.content.Context
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetEventSummaryItemsForSearchUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllCallerSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllMessageSettingsUseCase
import com.valsaro.services.nameid.mainflow.search.SearchViewModel
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.SearchItemComparator
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent

@KoinViewModel
class ManageSearchViewModel(
    private val callerSettingsUseCase: GetAllCallerSettingsUseCase,
    private val messageSettingsUseCase: GetAllMessageSettingsUseCase,
    private val activityItemsUseCase: GetActivityItemsForSearchUseCase,
    private val eventSummaryItemsUseCase: GetEventSummaryItemsForSearchUseCase,
) : SearchViewModel(), KoinComponent {
    private val logTag: String = "ManageSearchViewModel"

    /**
     * Starts on Allow, so getData's first list shows only preferences whose action equals the
     * Allow tab's action value.
     */
    private val pnbTabState = MutableStateFlow<Manage.PNBTab>(Manage.PNBTab.Allow)
    /**
     * Matches when any of four fields contains the query, ignoring case under the default locale.
     * An empty query is contained in every string, so every item matches. The !! throws if
     * callerDetailsData is null, so items must arrive with it set, as getData always does.
     */
    private fun matchesQuery(query: String, item: SearchItem, context: Context): Boolean {
        if (item.callerDetailsData!!.getPrimaryDisplayInfo(context).lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            || item.getPrimaryDisplayInfo(context).lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            || item.getPrimaryDisplayInfo().lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            || item.getE164Number().lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
            return true
        }
        return false
    }

    override fun filterSearchItems(searchItems: List<SearchItem>, query: String, context: Context): List<SearchItem> {
        val mutableSearchItems = searchItems.toMutableList()

        mutableSearchItems.removeIf { searchItem ->
            !matchesQuery(query, searchItem, context)
        }

        // Sorting comes before removing duplicates, so for each number the item the comparator
        // ranks first is the one kept.
        Collections.sort(mutableSearchItems, SearchItemComparator(mutableSearchItems.size, context))

        // Keep only the first item for each phone number
        val uniqueSearchItems = mutableListOf<SearchItem>()
        // add returns false for a number already in the set, so when two items share a number only
        // the earlier one in sorted order is kept.
        val seenPhoneNumbers = HashSet<String?>()

        for (item in mutableSearchItems) {
            if (seenPhoneNumbers.add(item.getE164Number())) {
                uniqueSearchItems.add(item)
            }
        }

        return uniqueSearchItems
    }

    /**
     * combine emits only after all five flows have produced a value, then again whenever any one
     * of them emits.
     */
    override fun getData(): Flow<List<SearchItem>> = combine(
        messageSettingsUseCase.getAllMessageSettings(),
        callerSettingsUseCase.getAllCallerSettings(),
        activityItemsUseCase.getActivityItemsFlow(),
        eventSummaryItemsUseCase.getEventSummaryItemsFlow(),
        pnbTabState
    ) { messages, callers, activities, eventSummaries, currentTab ->
        val list = mutableListOf<SearchItem>()
        // Holds the activity items plus, when messaging is enabled, the event summaries, so one
        // number lookup below covers both kinds.
        val activityDisplayables: MutableList<ActivityDisplayable> = mutableListOf()
        activityDisplayables.addAll(activities)
        if (Feature.PNB_MESSAGING.isEnabled()) {
            activityDisplayables.addAll(eventSummaries)
        }
        // Sorting newest first means firstOrNull below picks the most recent activity for a
        // number.
        if (activityDisplayables.size > 1) {
            activityDisplayables.sortByDescending { it.timeStamp }
        }
        val userPreferences = mutableListOf<UserPreference>()
        userPreferences.addAll(callers)
        if (Feature.PNB_MESSAGING.isEnabled()) {
            userPreferences.addAll(messages)
        }
        // Keep only preferences whose action belongs to the selected tab
        userPreferences.removeIf { pref ->
            pref.action != currentTab.action.value
        }
        // Each remaining preference becomes exactly one item, even when no activity shares its
        // number.
        for (userPreference in userPreferences) {
            val callerDetails =
                activityDisplayables.firstOrNull { it.getE164Number() == userPreference.e164Number }
            val searchItem = SearchItem()
            // Reuses the matched activity only when it is CallerDetailsData. Otherwise a Caller
            // carrying just the preference's number is created, so callerDetailsData is never null
            // for matchesQuery.
            if (callerDetails is CallerDetailsData) {
                searchItem.setCallerDetailsData(callerDetails)
            } else {
                val c = Caller()
                c.e164Number = userPreference.e164Number
                c.numberAsInput = userPreference.e164Number
                searchItem.callerDetailsData = c
            }
            // An empty string is used when the preference has no display string, so the display
            // text is never null.
            searchItem.setPrimaryDisplayInfo(userPreference.tryGetDisplayString() ?: "")
            searchItem.setContact(ContactLookup.getInstance().findContact(userPreference.e164Number))
            list.add(searchItem)
        }
        list
    }

    /**
     * Changing the value makes getData rebuild its list for the given tab.
     */
    fun selectTab(fromTab: Manage.PNBTab) {
        pnbTabState.value = fromTab
    }
}
