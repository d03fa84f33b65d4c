package com.valsaro.services.nameid.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * State of the Activity tab: the selected filter tab, whether its list is empty,
 * and whether the tabs must be rebuilt because the subscription changed.
 */
class ActivityViewModel(
    getActivityItemsUseCase: GetActivityItemsUseCase = AppServiceLocator.getActivityItemsUseCase(),
    getEventSummaryItemsUseCase: GetEventSummaryItemsUseCase = AppServiceLocator.getEventSummaryItemsUseCase(),
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
) : ViewModel() {

    private val selectedTab = MutableStateFlow(0)
    private var subscribed = subscriptionHelper.isSubscribed()

    // tab 0 lists calls and messages, tab 1 calls, tab 2 messages
    private val emptyState = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            combine(
                ActivityViewModelUpdateNumberOfTabItemsInvokeSuspendInlinedMapClosure1x2(getActivityItemsUseCase.getActivityItemsFlow()),
                ActivityViewModelUpdateNumberOfTabItemsInvokeSuspendInlinedMapClosure1x3(getEventSummaryItemsUseCase.getEventSummaryItems()),
                selectedTab
            ) { calls, messages, tab ->
                when (tab) {
                    1 -> calls == 0
                    2 -> messages == 0
                    else -> calls + messages == 0
                }
            }.collect { emptyState.value = it }
        }
    }

    fun selectTab(position: Int) {
        selectedTab.value = position
    }

    fun emptyListState(): LiveData<Boolean> = emptyState

    /** True once the subscription has changed since the tabs were last built. */
    fun shouldRefreshTabs(): Boolean {
        val now = subscriptionHelper.isSubscribed()
        val changed = now != subscribed
        subscribed = now
        return changed
    }
}
