/*
 * Builds, for the manage screen, a list that pairs each caller and message setting with the
 * activity entry for the same number. Four use-case flows feed two combines, and their outputs are
 * combined again and held as a state flow in the view model scope. The account state is kept apart
 * in live data, which the screen sets.
 */
package com.valsaro.services.nameid.manage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.domain.usecase.manage.SortPNBListUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllCallerSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllMessageSettingsUseCase
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class ManageViewModel(
    getLiveCallerSettingsUseCase: GetAllCallerSettingsUseCase,
    getLiveMessageSettingsUseCase: GetAllMessageSettingsUseCase,
    getActivityItemsUseCase: GetActivityItemsUseCase,
    getEventSummaryItemsUseCase: GetEventSummaryItemsUseCase,
    private val sortPNBListUseCase: SortPNBListUseCase,
) : ViewModel() {

    val accountStateLiveData = MutableLiveData<AccountState>()

    private val callerSettingsFlow = getLiveCallerSettingsUseCase.getAllCallerSettings()

    private val messageSettingsFlow = getLiveMessageSettingsUseCase.getAllMessageSettings()

    /**
     * Sorting by ascending timestamp matters later: when several items share a number, the last
     * one in the list wins the map lookup.
     */
    private val activityItemsFlow: Flow<List<ActivityItem>> =
        getActivityItemsUseCase.getActivityItemsFlow().map { list ->
            list.sortedBy { item -> item.timeStamp }
        }

    private val eventSummaryItemsFlow: Flow<List<EventSummaryItem>> =
        getEventSummaryItemsUseCase.getEventSummaryItems().map { list ->
            list.sortedBy { item -> item.timeStamp }
        }

    // Reordered PNB topmost list
    private var resortedPairsBacking = flowOf<List<Pair<UserPreference, ActivityDisplayable?>>>().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The getter reads the backing field on each access, so it returns whichever flow the latest
     * resortPNBPairs call built.
     */
    @Suppress("UNCHECKED_CAST")
    val resortedPairsFlow: StateFlow<List<Pair<UserPreference, ActivityDisplayable>>>
        get() = resortedPairsBacking as StateFlow<List<Pair<UserPreference, ActivityDisplayable>>>

    /**
     * Runs after the property initializers above it, so all four source flows exist when the
     * pairing is built.
     */
    init {
        resortPNBPairs()
    }

    /**
     * Each call builds a new combined flow, started eagerly in the view model scope, and replaces
     * the backing. It emits only after all four sources have emitted once, because combine waits
     * for a first value from every input.
     */
    fun resortPNBPairs() {
        // Combine flows of topmost PNB list and activity lists
        val combinedUserPreferencesFlow = combine(callerSettingsFlow, messageSettingsFlow) { callerSettingsList, messageSettingsList ->
            return@combine arrayListOf<UserPreference>().apply {
                // Add sorted elements of the two lists
                addAll(sortPNBListUseCase.sortByState(callerSettingsList))
                // Caller settings come first, then message settings, and each group is sorted on
                // its own, so the two groups never interleave.
                addAll(sortPNBListUseCase.sortByState(messageSettingsList))
            }
        }
        val allActivityItemsFlow = combine(activityItemsFlow, eventSummaryItemsFlow) { activityItemList, eventSummaryItemList ->
            return@combine arrayListOf<ActivityDisplayable>().apply {
                // Activity items come before event summary items, so for a shared number an event
                // summary item overrides any activity item in the lookup below.
                addAll(activityItemList)
                addAll(eventSummaryItemList)
            }
        }
        resortedPairsBacking = combine(combinedUserPreferencesFlow, allActivityItemsFlow) { userPrefList, activityItemsList ->
            val activityItemsListMap = activityItemsList.associateBy { it.getE164Number() }
            return@combine userPrefList.map { userPref ->
                return@map Pair(userPref, activityItemsListMap[userPref.e164Number])
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    /**
     * Assigns LiveData.value directly, so it must be called on the main thread.
     */
    fun setAccountState(accountState: AccountState) {
        accountStateLiveData.value = accountState
    }

}
