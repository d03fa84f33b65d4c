/*
 * Backs the screen for adding numbers to the Allow, Block or Send-to-voicemail lists from recent
 * call and event activity. At construction it reads the saved tab, loads activity, message
 * settings and caller settings, then publishes the numbers not yet in any tab through
 * searchResults. search narrows that list by a query, toggleSelection keeps the user's picks keyed
 * by number, and addSelected turns the picks into preferences sent through
 * AddMultipleUserPreferenceUseCase. Beacons and events are sent when that request reports success
 * or error.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217Subview
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForManageSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetEventSummaryItemsForManageSearchUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetMessageSettingsUseCase
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.MultiAddResponseObserver
import com.valsaro.services.nameid.utility.OnManagedStateChangedListener
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.WidgetUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/***
     * VM For the Manage Add Search Flow
     */
class ManageAddSearchViewModel(
    private val getEventSummaryItemsForSearchUseCase: GetEventSummaryItemsForManageSearchUseCase = AppServiceLocator.getEventSummaryItemsForManageSearchUseCase(),
    private val getActivityItemsForSearchUseCase: GetActivityItemsForManageSearchUseCase = AppServiceLocator.getActivityItemsForManageSearchUseCase(),
    private val addMultipleUserPreferenceUseCase: AddMultipleUserPreferenceUseCase = AppServiceLocator.getAddMultipleUserPreferenceUseCase(),
    private val analyticsWrapper: AnalyticsWrapper = AppServiceLocator.getAnalyticsWrapper(),
    private val eventManager: EventManager = AppServiceLocator.getEventManager(),
    private val widgetUtils: WidgetUtils = WidgetUtils.getGlobalInstance(),
    private val callerSettingsUseCase: GetCallerSettingsUseCase  = AppServiceLocator.getCallerSettingsUseCase(),
    private val messageSettingsUseCase: GetMessageSettingsUseCase = AppServiceLocator.getMessageSettingsUseCase()
): ViewModel(), KoinComponent {

    private val logTag = "ManageAddSearchViewModel"

    /**
     * Property initializers run in declaration order, so the tab is read from preferences before
     * anything else is loaded.
     */
    val tab: Manage.PNBTab = loadSavedTab()

    /**
     * Resolved lazily from Koin on first use, so no provider lookup happens until a beacon is
     * actually sent.
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()

    private fun beaconBuilder() = beaconBuilderProvider

    private fun beaconActionFor(action: UserPreference.Action): Beacon217Action? =
        when (action) {
            UserPreference.Action.BLOCKED -> Beacon217View.MANAGE.Actions.ADD_TO_BLOCK
            UserPreference.Action.APPROVED -> Beacon217View.MANAGE.Actions.ADD_TO_ALLOW
            UserPreference.Action.VOICEMAIL -> Beacon217View.MANAGE.Actions.ADD_TO_SEND_TO_VM
            else -> null
        }

    private fun apptentiveEventFor(action: UserPreference.Action): String? =
        when(action) {
            UserPreference.Action.BLOCKED -> "Number_Added_To_Block_List"
            UserPreference.Action.APPROVED -> "Number_Added_To_Always_Allow_List"
            UserPreference.Action.VOICEMAIL -> "Number_Added_To_Send_To_VM_List"
            else-> null
        }

    /**
     * Exhaustive over the three tabs, so adding a tab will not compile until it is mapped here.
     */
    private fun actionForTab(pnbTab: Manage.PNBTab): UserPreference.Action =
        when(pnbTab) {
            Manage.PNBTab.Allow ->  UserPreference.Action.APPROVED
            Manage.PNBTab.Block ->  UserPreference.Action.BLOCKED
            Manage.PNBTab.Voicemail ->  UserPreference.Action.VOICEMAIL
        }

    /**
     * These four must stay above searchResults, whose initializer calls tabForNumber and so reads
     * messageSettings and callerSettings; moved below it, they would still be unassigned when that
     * initializer runs.
     */
    private val activityDisplayables: List<ActivityDisplayable> = buildActivityList()
    private var messageSettings: List<MessageSetting> = messageSettingsUseCase.getMessageSettings()
    private var callerSettings: List<CallerSetting> = callerSettingsUseCase.getCallerSettings()
    private var searchItems: List<SearchItem> = activityDisplayables.toSearchItems()

    /**
     * Starts with only numbers that have no caller or message setting, so numbers already in a
     * list are not offered again.
     */
    val searchResults = MutableLiveData(searchItems.filter { tabForNumber(it.e164Number) == null })
    /**
     * Matched by e164Number rather than by instance, so two SearchItem objects for the same number
     * count as one selection.
     */
    private val selectedItems: ArrayList<SearchItem> = arrayListOf()
    val selectedSearchItems: List<SearchItem>
        get() = selectedItems
    /**
     * Set by search to the selected items followed by the current results.
     */
    var combinedItems: List<SearchItem> = listOf()
        private set

    /**
     * Always sends the beacon with an API result of true; the event is logged only when a name is
     * passed.
     */
    @VisibleForTesting
    fun trackAddAction(
        tab: Manage.PNBTab,
        beaconAction: Beacon217Action?,
        context: Context,
        apptentiveAction: String? = null
    ) {
        sendBeacon(tab, beaconAction, true)
        apptentiveAction?.let {
            logApptentiveEvent(it, context)
        }
    }

    /**
     * For example, three selected items of which one has a contact put 3 under the selected key
     * and 1 under the contacts key.
     */
    private fun trackSelectedBeacons(selectedItems : List<SearchItem>) {
        analyticsWrapper.putBeaconValue("BEACON_209_PNB_ADD_SELECTED", selectedItems.size)

        val contactCount: Int = selectedItems.filter { searchItem ->
            searchItem.contact != null
        }.size
        analyticsWrapper.putBeaconValue("BEACON_209_PNB_ADD_CONTACTS", contactCount)
    }

    /**
     * Removes repeated numbers first, keeping the first occurrence, then drops numbers WidgetUtils
     * treats as private and, after building items, those whose caller details are marked private.
     * Each element must be a CallerDetailsData or the cast throws ClassCastException.
     */
    private fun List<ActivityDisplayable>.toSearchItems(): List<SearchItem> {
        return this.distinctBy { it.e164Number }
            .filter { !WidgetUtils.isPrivateNumber(it.e164Number) }
            .map {
            SearchItem().apply {
                callerDetailsData = it as CallerDetailsData
                shouldHighlightCallActivity = it.shouldHighlight()
                // One contact lookup per remaining number, done on the calling thread.
                contact = ContactLookup.getInstance().findContact(it.e164Number)
            }
        }.filter { searchItem ->
            !searchItem.callerDetailsData!!.isPrivate
        }
    }

    /**
     * Builds one setting per item, carrying only the number and the action's value.
     */
    private fun toCallerSettings(list: List<SearchItem>, action: UserPreference.Action): List<CallerSetting> {
        return list.map {
            CallerSetting().apply {
                e164Number = it.e164Number
                preferenceId = ""
                callerId = ""
                this.action = action.value
            }
        }
    }

    private fun toMessageSettings(list: List<SearchItem>, action: UserPreference.Action): List<MessageSetting> {
        return list.map {
            MessageSetting().apply {
                e164Number = it.e164Number
                preferenceId = ""
                callerId = ""
                this.action = action.value
            }
        }
    }

    /**
     * Caller entries come first, then message entries, before the comparator reorders them; a list
     * of zero or one entry is returned as is.
     */
    private fun combinePrefs(callPrefs: List<CallerSetting>, messagePrefs: List<MessageSetting>): List<UserPreference> {
        val combinedPrefs: MutableList<UserPreference> = mutableListOf()
        combinedPrefs.addAll(callPrefs)
        combinedPrefs.addAll(messagePrefs)
        if (combinedPrefs.size > 1) combinedPrefs.sortWith(ManageAddSearchViewModelCombinePrefsInlinedSortByClosure())
        return combinedPrefs
    }


    /**
     * A null filter keeps every item; either way only the first item for each number survives.
     */
    private fun filterUniqueItems(filter: ((SearchItem) -> Boolean)?, fullActivity: List<SearchItem>): List<SearchItem> {
        return (filter?.let { itemFilter ->
            fullActivity.filter {
                itemFilter(it)
            }
        } ?: fullActivity)
            .distinctBy { it.e164Number }
            .toMutableList()
    }

    /**
     * Reloads both settings lists and clears the selection before rebuilding, so tabForNumber and
     * toggleSelection work from the new state. The rebuilt list is published without the tab check
     * used at construction and in search. setValue must be called on the main thread.
     */
    fun refresh(){
        messageSettings = messageSettingsUseCase.getMessageSettings()
        callerSettings = callerSettingsUseCase.getCallerSettings()
        selectedItems.clear()
        val items = buildActivityList().toSearchItems()
        searchResults.setValue(items)
        searchItems = items
    }


    /**
     * Both callbacks report the tab property loaded at construction, not the tab passed to
     * addSelected; only the success path also logs the named event.
     */
    private fun sendPreferences(
        prefs: List<UserPreference>,
        action: UserPreference.Action,
        context: Context,
        beaconAction: Beacon217Action?,
        apptentiveAction: String?
    ) {
        addMultipleUserPreferenceUseCase.execute(
            prefs,
            MultiAddResponseObserver(
                true,
                action,
                context,
                null,
                null,
                doOnSuccess = object : OnManagedStateChangedListener {
                    override fun onStateChanged() {
                        trackAddAction(
                            tab,
                            beaconAction,
                            context,
                            apptentiveAction
                        )
                    }
                },
                doOnError = object : OnManagedStateChangedListener {
                    override fun onStateChanged() {
                        trackAddAction(
                            tab,
                            beaconAction,
                            context
                        )
                    }
                }
            ),
            AndroidInstrumentationServiceLocator.getApplicationScope()
        )

    }


    /**
     * Activity items and event summary items are concatenated without removing repeats;
     * toSearchItems does that later.
     */
    fun buildActivityList(): List<ActivityDisplayable> {
        // numbers with 4 to 6 digits are left out
        val activityDisplayables : List<ActivityDisplayable> = getActivityItemsForSearchUseCase.getActivityItemsNotInCallerSettings().filter { activityItem ->
            activityItem.e164Number.length < 4 || activityItem.e164Number.length > 6
        }
        val summaryDisplayables: List<ActivityDisplayable> = getEventSummaryItemsForSearchUseCase.getEventSummaryItemsNotInCallerSettings().filter {eventSummaryItem ->
            eventSummaryItem.e164Number.length < 4 || eventSummaryItem.e164Number.length > 6
        }
        return activityDisplayables + summaryDisplayables
    }

    /**
     * A missing or unrecognised saved name falls back to Allow.
     */
    fun loadSavedTab(): Manage.PNBTab {
        val tabName = PreferenceUtils.getString("PREF_FROM_MANAGE_TAB")
        return when(tabName) {
            Manage.PNBTab.Allow.tabName -> Manage.PNBTab.Allow
            Manage.PNBTab.Block.tabName -> Manage.PNBTab.Block
            Manage.PNBTab.Voicemail.tabName -> Manage.PNBTab.Voicemail
            else -> Manage.PNBTab.Allow
        }
    }

    /**
     * A blank query publishes every item still eligible; any other query filters with
     * ManageAddSearchViewModelGetRecentActivityItemsClosure. Results again drop numbers already in
     * a tab and numbers of 4 to 6 digits. Must run on the main thread because of setValue.
     */
    fun search(query: String, context: Context) {
        val filter = when {
           query.isBlank() -> null
           else -> ManageAddSearchViewModelGetRecentActivityItemsClosure(query, context)
        }
        searchResults.setValue(
            filterUniqueItems(filter, searchItems).filter {
                tabForNumber(it.e164Number) == null
            }.filter { activityItem ->
                activityItem.e164Number.length < 4 || activityItem.e164Number.length > 6
            }.also { itemListContent ->
                combinedItems = arrayListOf<SearchItem>().apply {
                    addAll(selectedItems)
                    addAll(itemListContent)
                }
            }
        )
    }

    /**
     * Caller settings take precedence: message settings decide only when no caller setting
     * matches, and then only the first match counts. For example, a number with an approved caller
     * setting and a blocked message setting maps to Allow. An action value outside the three known
     * ones, or no match at all, gives null.
     */
    fun tabForNumber(number: String): Manage.PNBTab? {
        val messageSettings: List<MessageSetting> = messageSettings.filter { messageSetting ->
            messageSetting.e164Number == number
        }
        val callerSettings: List<CallerSetting> = callerSettings.filter { callerSetting ->
            callerSetting.e164Number== number
        }

        var tab: Manage.PNBTab? = null
        when {
            callerSettings.isEmpty() && messageSettings.isNotEmpty() -> {
                when (messageSettings[0].action) {
                    UserPreference.Action.BLOCKED.value -> tab = Manage.PNBTab.Block
                    UserPreference.Action.APPROVED.value -> tab = Manage.PNBTab.Allow
                    UserPreference.Action.VOICEMAIL.value -> tab = Manage.PNBTab.Voicemail
                }
            }

            callerSettings.isNotEmpty() -> {
                when (callerSettings[0].action) {
                    UserPreference.Action.BLOCKED.value -> tab = Manage.PNBTab.Block
                    UserPreference.Action.APPROVED.value -> tab = Manage.PNBTab.Allow
                    UserPreference.Action.VOICEMAIL.value -> tab = Manage.PNBTab.Voicemail
                }
            }
        }
        return tab
    }

    /**
     * Blocking sends a caller and a message setting per item in one request, so three items become
     * six preferences, and shows progress if a FragmentManager is given; Allow and Voicemail send
     * caller settings only and show no progress.
     */
    fun addSelected(items: List<SearchItem>, tab: Manage.PNBTab, context: Context, activityManager: FragmentManager?) {

        val action: UserPreference.Action = actionForTab(tab)

        val beaconAction = beaconActionFor(action)
        val apptentiveAction = apptentiveEventFor(action)
        val callPrefs = toCallerSettings(items, action)

        if (action == UserPreference.Action.BLOCKED) {
            val messagePrefs = toMessageSettings(items, action)
            val combinedPrefs = combinePrefs(callPrefs, messagePrefs)
            activityManager?.let {
                widgetUtils.showAddingProgress(it, true, false)
            }
            sendPreferences(combinedPrefs, action, context, beaconAction, apptentiveAction)
        } else {
            sendPreferences(callPrefs, action,context, beaconAction, apptentiveAction)
        }
        // Runs right after the request is started, without waiting for its result.
        trackSelectedBeacons(items)
    }

    /**
     * Adds the item if its number is not selected, otherwise removes the stored item with that
     * number.
     */
    fun toggleSelection(searchItem: SearchItem) {
        val findItem =  selectedItems.firstOrNull{ it.e164Number == searchItem.e164Number}
        when (findItem) {
            null -> {
                selectedItems.add(searchItem)
            }
            else -> {
                selectedItems.remove(findItem)
            }
        }
        LogUtil.debug(logTag, "Current selected list: $selectedItems")
    }

    fun findSelected(e164Number: String): SearchItem? {
        return selectedItems.firstOrNull { it.e164Number == e164Number }
    }

    fun logApptentiveEvent(event: String, context: Context) {
        eventManager.logEvent(context, event)
    }

    /**
     * Nothing is sent when action is null; a non-null apiResponse also attaches the API result to
     * the beacon.
     */
    fun sendBeacon(manageTab: Manage.PNBTab, action: Beacon217Action?, apiResponse: Boolean?){
        // Uses is checks, so Manage.PNBTab is a sealed type and this when stays exhaustive over
        // its three tabs.
        val subView: Beacon217Subview = when(manageTab) {
             is Manage.PNBTab.Allow ->  Beacon217View.MANAGE.Subviews.ALLOW
             is Manage.PNBTab.Block ->  Beacon217View.MANAGE.Subviews.BLOCK
             is Manage.PNBTab.Voicemail ->  Beacon217View.MANAGE.Subviews.SEND_TO_VM
        }

        action?.let {
            if(apiResponse != null) {
                beaconBuilder().getBeacon217(it)
                    .put("View", Beacon217View.MANAGE.name)
                    .put("Subview", subView.name)
                    .applyApiResult(apiResponse)
                    .send()
            } else {
                beaconBuilder().getBeacon217(it)
                    .put("View", Beacon217View.MANAGE.name)
                    .put("Subview", subView.name)
                    .send()
            }
        }
    }
}
