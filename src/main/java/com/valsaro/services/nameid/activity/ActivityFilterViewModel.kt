package com.valsaro.services.nameid.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.filter
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.valsaro.services.nameid.analytics.Beacon217Subview
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetOldestActivityItemBeforeUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetPagedActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.EventSummaryFetchListener
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.EventSummaryFetchType
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.FetchEventSummaryItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetOldestEventSummaryItemBeforeUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsFlowUseCase
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.caller.BuildCallerUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.CallerSettingModel
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.model.category.AccountStateListener
import com.valsaro.services.nameid.model.category.AccountStateModel
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.ui.search.NameIDSearchModel
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.CallLogHelper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.LookupAnalytics
import com.valsaro.services.nameid.utility.ObserverState
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import io.reactivex.Observer
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most dependencies default to service-locator or global instances. eventManager,
 * getPagedActivityItemsUseCase and beaconBuilderProvider have no default and must always be
 * supplied.
 */
class ActivityFilterViewModel(
    private val callType: CallType = CallType.ALL,
    private val updateUserPreferenceUseCase: UpdateUserPreferenceUseCase = UpdateUserPreferenceUseCase(
        neotronRepository = NeotronRepositoryImpl.getGlobalInstance(),
        userPreferencesRepository = AppServiceLocator.getUserPreferencesRepository(),
        subscriptionHelper = SubscriptionHelper.getGlobalInstance(),
        analyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
        backgroundDispatcher = Dispatchers.IO,
        mainDispatcher = Dispatchers.Main,
        externalScope = AndroidInstrumentationServiceLocator.getApplicationScope()
    ),
    private val addMultipleUserPreferenceUseCase: AddMultipleUserPreferenceUseCase = AddMultipleUserPreferenceUseCase(
        userPreferencesRepository = AppServiceLocator.getUserPreferencesRepository(),
        subscriptionHelper = SubscriptionHelper.getGlobalInstance(),
        backgroundDispatcher = Dispatchers.IO,
        mainDispatcher = Dispatchers.Main,
        ),
    internal val getActivityItemsUseCase: GetActivityItemsUseCase = AppServiceLocator.getActivityItemsUseCase(),
    internal val getEventSummaryItemsUseCase: GetEventSummaryItemsUseCase = AppServiceLocator.getEventSummaryItemsUseCase(),
    internal val deleteEventSummaryUseCase: DeleteEventSummaryUseCase = AppServiceLocator.getDeleteEventSummaryUseCase(),
    internal val deleteActivityItemsUseCase: DeleteActivityItemsUseCase = AppServiceLocator.getDeleteActivityItemsUseCase(),
    private val callerSettingModel: CallerSettingModel = CallerSettingModel(),
    private val searchModel: NameIDSearchModel = NameIDSearchModel(),
    private val accountStateModel: AccountStateModel = AccountStateModel(),
    internal val lookupAnalytics: LookupAnalytics = LookupAnalytics(1),
    internal val eventManager: EventManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val buildCallerUseCase: BuildCallerUseCase = AppServiceLocator.getBuildCallerUseCase(),
    internal val getUserPrefsFlowUseCase: GetUserPrefsFlowUseCase = AppServiceLocator.getUserPrefsFlowUseCase(),
    private val getUserPrefsByNumberUseCase: GetUserPrefsByNumberUseCase = AppServiceLocator.getUserPrefsByNumberUseCase(),
    private val getPagedActivityItemsUseCase: GetPagedActivityItemsUseCase,
    private val neotron: NeotronRepository = AppServiceLocator.getNeotronRepository(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private val fetchEventSummaryItemsUseCase: FetchEventSummaryItemsUseCase = FetchEventSummaryItemsUseCase(),
    private val getOldestActivityItemBeforeUseCase: GetOldestActivityItemBeforeUseCase = AppServiceLocator.getOldestActivityItemBeforeUseCase(),
    private val getOldestEventSummaryItemBeforeUseCase: GetOldestEventSummaryItemBeforeUseCase = AppServiceLocator.getOldestEventSummaryItemBeforeUseCase(),
    internal val beaconBuilderProvider : BeaconBuilderProvider
) : ViewModel(), AccountStateListener {
    // Includes the call type so logs from several instances can be told apart, for example
    // "ActFilterVM#CALLS#".
    internal val logTag = "ActFilterVM#" + callType.name + "#"

    private var callsLoading = false
    private var messagesLoading = false

    var listState: Parcelable? = null
    var scrollPosition = -1

    // No replay and no buffer: emit suspends until every current collector has received the event,
    // and an event emitted with no collectors is dropped.
    internal val _refreshEvents = MutableSharedFlow<Unit>()

    val refreshEvents: SharedFlow<Unit> = _refreshEvents
    private val userPrefsLazy = lazy { getUserPrefsFlowUseCase.getPrefsFlow() }

    /**
     * Signals observers that the activity list should be refreshed
     */
    fun refreshActivityList() {
        viewModelScope.launch { _refreshEvents.emit(Unit) }
    }

    /**
     * Block the number from both the call and the message, if messaging is enabled
     */
    fun blockCaller(callActivity: ActivityDisplayable, addObserver: Observer<UserPreferenceStatus>) {
        val messagePref = buildPreference(MessageSetting(), UserPreference.Action.BLOCKED, callActivity)
        val callPref = buildPreference(CallerSetting(), UserPreference.Action.BLOCKED, callActivity)
        val caller = lookupCaller(callActivity)

        messagePref.callerId = caller?.id ?: ""
        callPref.callerId = caller?.id ?: ""

        // The call preference is always added. The message preference is added only while
        // PNB_MESSAGING is enabled, so blocking with messaging off affects calls alone.
        val pendingUserPreferences = mutableListOf<UserPreference>().apply {
            add(callPref)

            if (Feature.PNB_MESSAGING.isEnabled()) {
                add(messagePref)
            }
        }


        // Both preferences go in one request, and its results are reported through addObserver.
        // The work is tied to viewModelScope and is cancelled when the ViewModel is cleared.
        addMultipleUserPreferenceUseCase(
            newSettings = pendingUserPreferences,
            observer = addObserver,
            scope = viewModelScope
        )


    }


    /**
     * Builds a userpreference
     */
    fun buildPreference(initialSetting: UserPreference, action: UserPreference.Action, callActivity: ActivityDisplayable): UserPreference {
        // Mutates and returns the same instance that was passed in. preferenceId is always
        // blanked, and callerId is empty when no Caller can be built.
        initialSetting.action = action.value
        initialSetting.e164Number = callActivity.e164Number
        initialSetting.preferenceId = ""
        val caller = lookupCaller(callActivity)
        initialSetting.callerId = caller?.id ?: ""
        return initialSetting
    }


    /**
     * Delete an activity or event summary item
     */
    fun deleteItem(item: CallerDetailsData, onDeleted: () -> Unit = {}) {
        // Anything that is not an ActivityItem is cast to EventSummaryItem, so passing any other
        // CallerDetailsData subtype throws ClassCastException. In both branches onDeleted runs
        // only after the deletion finishes.
        if (item is ActivityItem) {
            viewModelScope.launch {
                deleteActivityItemsUseCase.deleteActivityItems(item)
                onDeleted()
            }
        } else {
            deleteEventSummaryItem(item as EventSummaryItem, onDeleted)
        }
    }

    // Lazy, so neither source flow is collected until activityFlow is first read. combineTransform
    // emits nothing until both sources have emitted at least once.
    private val activityFlowLazy: Lazy<Flow<List<ActivityDisplayable>>> = lazy {
        combineTransform(
            getActivityItemsUseCase.getActivityItemsFlow(),
            getEventSummaryItemsUseCase.getEventSummaryItems(),
            ActivityFilterViewModelCallAndMessageActivityClosure2x1(this)
        )
    }
    val activityFlow: Flow<List<ActivityDisplayable>>
        get() = activityFlowLazy.value
    var accountStateLiveData = MutableLiveData<AccountState>()
        private set


    // Returns null for any displayable that is neither an ActivityItem nor an EventSummaryItem.
    // Callers then fall back to an empty callerId.
    fun lookupCaller(item: ActivityDisplayable): Caller? {
        return when (item) {
            is ActivityItem -> buildCallerUseCase.buildCaller(item)
            is EventSummaryItem -> buildCallerUseCase.buildCaller(item)
            else -> null
        }
    }

    /**
     * Filters activity items according to the call type of this view model.
     */
    private val typeFilterAll = { it: ActivityDisplayable -> true }
    private val typeFilterCalls = { it: ActivityDisplayable -> (it as? ActivityItem)?.isRecording == false }
    private val typeFilterMessage = { it: ActivityDisplayable -> it is EventSummaryItem }
    private val typeFilterDefault = { it: ActivityDisplayable -> (it as? ActivityItem)?.isRecording == true }
    // Must stay below the four filter lambdas, because properties initialise in declaration order
    // and moving it above them would capture null. The filter is fixed at construction: CALLS
    // keeps non-recording ActivityItems, MESSAGE keeps EventSummaryItems, ALL keeps everything,
    // and any other type keeps recording ActivityItems only.
    internal val typeFilter: (ActivityDisplayable) -> Boolean = when (callType) {
        CallType.ALL -> typeFilterAll
        CallType.CALLS -> typeFilterCalls
        CallType.MESSAGE -> typeFilterMessage
        else -> typeFilterDefault
    }


    private val emptyFlowLazy: Lazy<Flow<Boolean>> = lazy {
        ActivityFilterViewModelIsEmptyInvokeInlinedMapClosure2x1(activityFlow)
    }

    fun getMessageSetting(activityItem: ActivityDisplayable): MessageSetting? {
        return callerSettingModel.getMessageSetting(activityItem.e164Number)
    }

    fun getCallerSetting(activityItem: ActivityDisplayable): CallerSetting? {
        return callerSettingModel.getCallerSetting(activityItem.e164Number)
    }


    // Runs after every property declared above it. accountStateLiveData must stay declared before
    // this block so an update delivered during subscribe finds it initialised.
    init {
        accountStateModel.setScope(viewModelScope)
        accountStateModel.subscribe(this)
    }

    // The deletion runs on the injected dispatcher (IO by default). onDeleted then runs back on
    // viewModelScope's main-thread context.
    private fun deleteEventSummaryItem(item: EventSummaryItem, onDeleted: () -> Unit) {
        viewModelScope.launch {
            withContext(dispatcher) { deleteEventSummaryUseCase.deleteEventSummaries(item) }
            onDeleted()
        }
    }

    // The callType argument shadows the constructor property, so the caller's value decides what
    // is loaded. The checks below return early, after calling onSuccess, once the stored
    // "retrieved all" flags say nothing more is left.
    fun loadMoreItems(onSuccess: () -> Unit, callType: CallType) {
        when (callType) {
            CallType.CALLS -> {
                if (PreferenceUtils.getBoolean("PREF_CALL_LOG_RETRIEVED_ALL_ITEMS", false)) {
                    LogUtil.info(logTag, "Loading more items, however, we've already retrieved all items from calllog")
                    onSuccess()
                    return
                }
            }
            CallType.MESSAGE -> {
                if (PreferenceUtils.getBoolean("PREF_EVENT_SUMMARY_RETRIEVED_ALL_ITEMS", false)) {
                    LogUtil.info(logTag, "Loading more items, however, we've already retrieved all items from eventsummary")
                    onSuccess()
                    return
                }
            }
            else -> {
                // For ALL, the event summary flag is ignored when messaging is disabled, so a
                // complete call log alone counts as everything retrieved.
                if (PreferenceUtils.getBoolean("PREF_CALL_LOG_RETRIEVED_ALL_ITEMS", false) &&
                    (PreferenceUtils.getBoolean("PREF_EVENT_SUMMARY_RETRIEVED_ALL_ITEMS", false) ||
                            !Feature.PNB_MESSAGING.isEnabled())
                ) {
                    LogUtil.info(logTag, "Loading more items, however, we've already retrieved all items from calllog and eventsummary")
                    onSuccess()
                    return
                }
            }
        }


        val lastEvenSummaryItemDisplayed = PreferenceUtils.getLong("PREF_EVENT_SUMMARY_LAST_DISPLAYED_DATE")
        val lastCallLogItemDisplayed = PreferenceUtils.getLong("PREF_CALL_LOG_LAST_DISPLAYED_DATE")

        val oldestActivityItem = getOldestActivityItemBeforeUseCase.getOldestItemBefore(Date(lastCallLogItemDisplayed))
        // A stored value of zero or less counts as "no deleted item recorded" and yields null.
        val oldestEventSummary = if (PreferenceUtils.getLong("PREF_OLDEST_EVENT_SUMMARY_ITEM_DELETED") > 0) Date(PreferenceUtils.getLong("PREF_OLDEST_EVENT_SUMMARY_ITEM_DELETED")) else null
        val oldestActivityItemDate = if (PreferenceUtils.getLong("PREF_OLDEST_ACTIVITY_ITEM_DELETED") > 0) Date(PreferenceUtils.getLong("PREF_OLDEST_ACTIVITY_ITEM_DELETED")) else null


        if (callType == CallType.ALL || callType == CallType.CALLS) {
            // Prefetch is used only when a last displayed date is stored and an older cached item
            // exists. The target date prefers the recorded oldest deleted activity date over that
            // cached item's date.
            if (lastCallLogItemDisplayed != 0L && oldestActivityItem != null) {

                LogUtil.info(logTag, "Loading more items, however, we have 50 items from calllog cached")

                LogUtil.info(logTag, "prefetching page upto:${oldestActivityItem.date}")
                CallLogHelper.prefetchCallLogUpTo(
                    if (oldestActivityItemDate != null) {
                        oldestActivityItemDate
                    } else {
                        oldestActivityItem.date
                    },
                    false,
                )

            } else {
                // callsLoading is raised only when the request actually started. Both callbacks
                // clear it, and onSuccess runs only on the success path.
                val worked = CallLogHelper.loadMoreCallLog(
                    { _ ->
                        callsLoading = false
                        onSuccess()
                    },
                    { throwable ->
                        LogUtil.e(logTag, "error getting call log", throwable)
                        callsLoading = false
                    })
                if (worked) {
                    callsLoading = true
                }
                LogUtil.debug("$logTag" + "loadMoreItems", "worked? $worked")

            }
        }
    }


    // The Disposable returned by subscribe is not kept, which is what this suppression covers.
    @SuppressLint("CheckResult")
    fun lookupNumber(e164Number: String,
                     menuPosition: Int,
                     sourceIndex: Int,
                     resultIndex: Int,
                     beacon217Subview: Beacon217Subview,
                     context: Context,
                     callback: (CallerDetailsData) -> Unit,
    ) {
        // Taken before the lookup starts, so the logged lookup duration includes network time.
        val lookupStartTime = System.currentTimeMillis()
        // If the search model yields no observable, the method returns without ever invoking the
        // callback or logging analytics.
        val observable = (searchModel.lookupCaller(e164Number) ?: return)

        val lookupSuccess = { caller: Caller ->
            LogUtil.info(logTag, "Got lookup for $e164Number")
            callback(caller)
            lookupAnalytics.logLookup(caller, lookupStartTime, sourceIndex, resultIndex)
            beaconBuilderProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.MENU_LOOKUP(menuPosition))
                .put("View", Beacon217View.ACTIVITY.name)
                .put("Subview", beacon217Subview.name)
                .applyApiResult(true)
                .send()
            eventManager.logEvent(context,  "Activity_click_reverse_number_lookup_under_call_record_R5.5")
        }

        // On failure the callback still receives a Caller carrying only the number, so the UI can
        // proceed. The beacon is sent with a false API result, and the same event name is logged
        // as on success.
        val lookupError = { throwable: Throwable ->
            LogUtil.e(logTag, "Lookup failed for $e164Number", throwable)
            callback(Caller().also { it.e164Number = e164Number })
            lookupAnalytics.logError(throwable, lookupStartTime, sourceIndex, resultIndex)
            beaconBuilderProvider.getBeacon217(Beacon217View.ACTIVITY.Actions.MENU_LOOKUP(menuPosition))
                .put("View", Beacon217View.ACTIVITY.name)
                .put("Subview", beacon217Subview.name)
                .applyApiResult(false)
                .send()
            eventManager.logEvent(context,  "Activity_click_reverse_number_lookup_under_call_record_R5.5")
        }

        observable.subscribe(
            { c ->
                lookupSuccess(c)
            }) {
            lookupError(it)
        }
    }


    interface ActivityRefreshListener {
        fun onComplete()
    }

    // The listener fires only once both sides report done. Each callback passes true for its own
    // side and reads the other side's flag, so whichever callback finishes last triggers
    // onComplete.
    internal fun dispatchRefreshCompletion(messagesFinished: Boolean, callsFinished: Boolean, listener: ActivityRefreshListener) {
        if (messagesFinished && callsFinished) {
            listener.onComplete()
        }
    }

    fun refreshActivityItems(listener: ActivityRefreshListener, context: Context) {
        analyticsWrapper.trackEvent("ActivityFragment", "pull_to_refresh")

        LogUtil.info(logTag, "Loading activity items from cache")
        // Refresh both calls and messages
        var isCallFinished = false
        // With messaging disabled the messages side counts as already done, so only the call log
        // gates completion.
        var isMessagesFinished = !Feature.PNB_MESSAGING.isEnabled()

        neotron.loadCallLog(
            {
                try {
                    for (content in it) {
                        eventManager.postActivityItem(context, content.activityItem.copy())
                    }
                    isCallFinished = true
                    dispatchRefreshCompletion(isMessagesFinished, true, listener)
                } catch (e: Exception) {
                    LogUtil.e(logTag, "Error encountered while refreshing call log", e)
                    isCallFinished = true
                    dispatchRefreshCompletion(isMessagesFinished, true, listener)
                }
            },
            {
                try {
                    LogUtil.info(logTag, "Refresh failed - " + it.message)
                    isCallFinished = true
                    dispatchRefreshCompletion(isMessagesFinished, true, listener)
                } catch (e: Exception) {
                    LogUtil.e(logTag, "Error encountered while refreshing call log", e)
                    isCallFinished = true
                    dispatchRefreshCompletion(isMessagesFinished, true, listener)
                }
            },
            false
        )
        if (Feature.PNB_MESSAGING.isEnabled()) {
            fetchEventSummaryItemsUseCase(
                EventSummaryFetchType.UPDATE,
                object : EventSummaryFetchListener<List<RecentActivityDisplayable>> {
                    override fun onStateChanged(state: ObserverState<out List<RecentActivityDisplayable>>) {
                        // Only Success and Error end the messages side. Any other state is ignored
                        // and leaves the refresh pending.
                        if (state is ObserverState.Success) {
                            LogUtil.debug(
                                logTag,
                                "Fetched event summary messages successfully!"
                            )
                            isMessagesFinished = true
                            dispatchRefreshCompletion(true, isCallFinished, listener)

                        } else if (state is ObserverState.Error) {
                            LogUtil.debug(
                                logTag,
                                "Fetch for event summary messages failed. ERR: " + state.error
                            )
                            isMessagesFinished = true
                            dispatchRefreshCompletion(true, isCallFinished, listener)
                        }
                    }
                }
            )
        }

    }



    // Built eagerly at construction. Filtering is applied per page, so a page can arrive with
    // fewer items than were loaded.
    val pagedActivities: Flow<PagingData<ActivityDisplayable>> = getPagedActivityItemsUseCase.getPagedActivityItems()
        .map { data -> data.filter { typeFilter(it) } }

    val emptyFlow: Flow<Boolean>
        get() = emptyFlowLazy.value

    // Follows the constructor call type, not the one passed to loadMoreItems. ALL and any other
    // type report loading while either side is loading.
    val isLoading: Boolean get() {
        return when (callType) {
            CallType.CALLS -> callsLoading
            CallType.MESSAGE -> messagesLoading
            else -> callsLoading || messagesLoading
        }
    }

    /**
     * Updates the message preference for the activity's number
     */
    fun updateMessagePreference(action: UserPreference.Action, callActivity: ActivityDisplayable, addObserver: Observer<UserPreferenceStatus?>?, updateObserver: Observer<Unit?>?) {

        buildPreference(MessageSetting(), action, callActivity).also { message ->
            LogUtil.debug(logTag, "Updating Message UserPreference ${message.e164Number}, ${message.action}")
            updateUserPreferenceUseCase.execute(message, addObserver, updateObserver, viewModelScope)
        }
    }

    /**
     * Updates the call preference for the activity's number, leaving the message setting unchanged
     */
    fun updateCallPreference(action: UserPreference.Action, callActivity: ActivityDisplayable, addObserver: Observer<UserPreferenceStatus?>?, updateObserver: Observer<Unit?>?) {

        buildPreference(CallerSetting(), action, callActivity).also { call ->
            LogUtil.debug(logTag, "Updating Call UserPreference ${call.e164Number}, ${call.action}")
            updateUserPreferenceUseCase.execute(call, addObserver, updateObserver,  viewModelScope)
        }
    }


    // Unsubscribing stops account state updates from reaching a ViewModel that is being discarded.
    public override fun onCleared() {
        LogUtil.debug(logTag, "Clearing Category ViewModel.")
        accountStateModel.unsubscribe(this)
    }

    // postValue allows updates from any thread. If several arrive before the main thread runs,
    // observers see only the last one.
    override fun onAccountStateUpdate(state: AccountState) {
        accountStateLiveData.postValue(state)
    }



}
