/*
 * Builds ActivityFilterViewModel instances for the ViewModelProvider machinery from a fixed set of
 * dependencies captured when the factory is made. It holds a call type, use cases for reading,
 * paging and deleting activity and event summary items and for reading and updating user
 * preferences, plus models, analytics, an event manager, a coroutine dispatcher and a beacon
 * builder provider. Each create call hands these same held objects to a new view model, so every
 * view model built by one factory shares them.
 */
package com.valsaro.services.nameid.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetPagedActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsFlowUseCase
import com.valsaro.services.nameid.domain.usecase.caller.BuildCallerUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.CallerSettingModel
import com.valsaro.services.nameid.model.category.AccountStateModel
import com.valsaro.services.nameid.ui.search.NameIDSearchModel
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LookupAnalytics

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Extends NewInstanceFactory so that ViewModelProvider can call create; the constructor arguments
 * are stored once and reused unchanged by every create call.
 */
class ActivityFilterViewModelFactory(
    private val callType: CallType,
    private val updateUserPreferenceUseCase: UpdateUserPreferenceUseCase,
    private val addMultipleUserPreferenceUseCase: AddMultipleUserPreferenceUseCase,
    private val getActivityItemsUseCase: GetActivityItemsUseCase,
    private val getEventSummaryItemsUseCase: GetEventSummaryItemsUseCase,
    private val deleteEventSummaryUseCase: DeleteEventSummaryUseCase,
    private val deleteActivityItemsUseCase: DeleteActivityItemsUseCase,
    private val callerSettingModel: CallerSettingModel,
    private val nameIDSearchModel: NameIDSearchModel,
    private val accountStateModel: AccountStateModel,
    private val lookupAnalytics: LookupAnalytics,
    private val dispatcher: CoroutineDispatcher,
    private val getUserPrefsFlowUseCase: GetUserPrefsFlowUseCase,
    private val getUserPrefsByNumberUseCase: GetUserPrefsByNumberUseCase,
    private val eventManager: EventManager,
    private val buildCallerUseCase: BuildCallerUseCase,
    private val getPagedActivityItemsUseCase: GetPagedActivityItemsUseCase,
    private val beaconBuilderProvider: BeaconBuilderProvider
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never read: every call returns a new ActivityFilterViewModel, and the
     * unchecked cast to T hands it back as whatever type the caller requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments go in by position in the view model's own order, which differs from this
        // constructor's order: eventManager comes before dispatcher, and buildCallerUseCase comes
        // before getUserPrefsFlowUseCase. Only beaconBuilderProvider is passed by name, so any
        // change here must follow the view model's parameter list.
        return ActivityFilterViewModel(
            callType,
            updateUserPreferenceUseCase,
            addMultipleUserPreferenceUseCase,
            getActivityItemsUseCase,
            getEventSummaryItemsUseCase,
            deleteEventSummaryUseCase,
            deleteActivityItemsUseCase,
            callerSettingModel,
            nameIDSearchModel,
            accountStateModel,
            lookupAnalytics,
            eventManager,
            dispatcher,
            buildCallerUseCase,
            getUserPrefsFlowUseCase,
            getUserPrefsByNumberUseCase,
            getPagedActivityItemsUseCase,
            beaconBuilderProvider = beaconBuilderProvider
        ) as T
    }
}
