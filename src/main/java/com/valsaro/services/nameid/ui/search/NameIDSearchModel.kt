/*
 * Backs the search screen's model contract. It runs remote, manage-list and call-activity queries
 * through SearchHelper, and turns selected search items into preference records for the block,
 * allow and send-to-voicemail lists. It reports results through beacons, beacon values and event
 * logs. Each query method reads a Context from a weak reference set in init and throws
 * IllegalStateException if that context is absent or has been collected. addItemsToManage instead
 * skips the write quietly in that case. Collaborators default to global instances or
 * service-locator lookups, and each can be replaced through the constructor.
 */
package com.valsaro.services.nameid.ui.search

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.analytics.firebaseanalytics.FirebaseAnalyticsWrapper
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.MultiAddResponseObserver
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.SearchHelper
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.WidgetUtils

import io.reactivex.Observable

import java.lang.ref.WeakReference

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Each default argument is evaluated only when the caller omits that parameter, so each
 * construction can resolve shared instances again.
 */
class NameIDSearchModel(
    context: Context? = MainApplication.getContext(),
    private val addMultipleUserPreferenceUseCase: AddMultipleUserPreferenceUseCase = AppServiceLocator
        .getAddMultipleUserPreferenceUseCase(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private val searchHelper: SearchHelper = SearchHelper(),
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val eventManager: EventManager = EventManager(),
    private val neotronRepository: NeotronRepository = NeotronRepositoryImpl.getInstance(),
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper = AppServiceLocator.getFirebaseAnalyticsWrapper()
) : NameIDSearch.Model, KoinComponent {
    /**
     * Koin resolves this lazily on first access, which happens only in sendManageBeacon after its
     * null-action check.
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()
    /**
     * Holds the context weakly, so this model does not keep it alive. It is assigned once in init.
     */
    private val contextRef: WeakReference<Context?>

    override fun logEvent(event: String) {
        // Uses a fresh EventManager and the application context, unlike sendEvent, which uses the
        // constructor's eventManager and the weakly held context.
        EventManager().logEvent(MainApplication.getAppContext(), event)
    }

    override fun isSearchEnabled(): Boolean = !SubscriptionHelper.isSearchRestricted()

    override fun formatNumber(number: String): String {
        return PhoneNumberHelper.formatNumberToE164(number)
    }

    override fun searchRemote(
        query: String,
        goal: NameIDSearch.Goal
    ): Observable<SearchHelper.SearchResponse> {
        // The query is not started when the context is gone. The caller gets an exception instead
        // of an empty Observable.
        val context = contextRef.get() ?: throw IllegalStateException(
            "Context does not exist"
        )
        return searchHelper.queryWithText(
            query,
            goal,
            context
        )
    }

    override fun isManageEnabled(): Boolean = Feature.NUMBER_LOOKUP.isEnabled()

    override fun searchManagePage(
        managePage: Manage.PNBTab?,
        query: String
    ): Observable<SearchHelper.SearchResponse> {
        val context = contextRef.get() ?: throw IllegalStateException(
            "Context does not exist"
        )
        return searchHelper.queryPnbWithText(
            managePage,
            query,
            context
        )
    }

    override fun addItemsToManage(
        managePage: Manage.PNBTab,
        items: List<SearchItem>,
        fragmentManager: FragmentManager?
    ) {
        // Tabs carry their own action; getManageAction falls back to NONE only for a null tab.
        val manageAction = getManageAction(managePage)

        // Both values are chosen once here and captured by the success and error callbacks below.
        val managePageAction: (Beacon217Action)?
        val messageAction: (String)?

        when (manageAction) {
            UserPreference.Action.BLOCKED -> {
                managePageAction = Beacon217View.MANAGE.Actions.ADD_TO_BLOCK
                messageAction = "Number_Added_To_Block_List"
            }
            UserPreference.Action.APPROVED -> {
                managePageAction = Beacon217View.MANAGE.Actions.ADD_TO_ALLOW
                messageAction = "Number_Added_To_Always_Allow_List"
            }
            UserPreference.Action.VOICEMAIL -> {
                managePageAction = Beacon217View.MANAGE.Actions.ADD_TO_SEND_TO_VM
                messageAction = "Number_Added_To_Send_To_VM_List"
            }
            else -> {
                managePageAction = null
                messageAction = null
            }
        }

        // Blocking writes a message setting alongside each caller setting. Two selected items
        // produce four records: two CallerSetting records followed by two MessageSetting records.
        if (manageAction == UserPreference.Action.BLOCKED) {
            val messageSettings: List<MessageSetting> = items.map {
                MessageSetting().apply {
                    e164Number = it.e164Number
                    // Empty preference and caller IDs are sent for new entries, and the same
                    // values are used on both paths.
                    preferenceId = ""
                    callerId = ""
                    action = manageAction.value
                }
            }
            val preferences: List<CallerSetting> = items.map {
                CallerSetting().apply {
                    e164Number = it.e164Number
                    preferenceId = ""
                    callerId = ""
                    action = manageAction.value
                }
            }
            // The list is typed Any so that both setting kinds travel in one request to the use
            // case.
            val callerSettingsAndMessageSettings = mutableListOf<Any>().apply {
                addAll(preferences)
                addAll(messageSettings)
            }

            // The progress dialog is shown only on the block path and only when a fragment manager
            // was supplied.
            fragmentManager?.let { WidgetUtils.showProgressDialog(it, true, false) }

            // If the context has been collected, nothing is written and neither callback runs. The
            // beacon values at the end of this method are still recorded.
            contextRef.get()?.let {
                // On success, the beacon is sent with a true result and the matching list event is
                // logged. On error, only the beacon is sent, with a false result.
                addMultipleUserPreferenceUseCase.execute(
                    userPreferenceList = callerSettingsAndMessageSettings,
                    multiAddResponseObserver = MultiAddResponseObserver(
                        doNotify = true,
                        action = manageAction,
                        context = it,
                        null,
                        doOnSuccess = {
                            sendManageBeacon(
                                managePage,
                                managePageAction,
                                true
                            )
                            messageAction?.let { sendEvent(it) }
                        },
                        doOnError = {
                            sendManageBeacon(
                                managePage,
                                managePageAction,
                                false
                            )
                        }),
                    applicationScope = AndroidInstrumentationServiceLocator.getApplicationScope()
                )
            }

        } else {
            // Allow and voicemail, and any action without a beacon mapping, write caller settings
            // only, with no message settings and no progress dialog.
            val allowBlockVmPreference: List<CallerSetting> = items.map {
                CallerSetting().apply {
                    e164Number = it.e164Number
                    preferenceId = ""
                    callerId = ""
                    action = manageAction.value
                }
            }
            contextRef.get()?.let {
                addMultipleUserPreferenceUseCase.execute(
                    userPreferenceList = allowBlockVmPreference,
                    multiAddResponseObserver = MultiAddResponseObserver(
                        doNotify = true,
                        action = manageAction,
                        context = it,
                        null,
                        doOnSuccess = {
                            sendManageBeacon(
                                managePage,
                                managePageAction,
                                true
                            )
                            messageAction?.let { sendEvent(it) }
                        },
                        doOnError = {
                            sendManageBeacon(
                                managePage,
                                managePageAction,
                                false
                            )
                        }),
                    applicationScope = AndroidInstrumentationServiceLocator.getApplicationScope()
                )
            }
        }

        // Both values are recorded whether or not the write was started. For example, three
        // selected items of which one has a contact record 3 and 1.
        analyticsWrapper.putBeaconValue(
            "BEACON_209_PNB_ADD_SELECTED",
            items.size
        )
        val totalContactsInList =
            items.count { it.contact != null }
        analyticsWrapper.putBeaconValue(
            "BEACON_209_PNB_ADD_CONTACTS",
            totalContactsInList
        )
    }

    /**
     * Delegates entirely to SearchHelper, passing the screen flags through unchanged.
     */
    override fun filterResponse(
        response: SearchHelper.SearchResponse,
        isManageSearch: Boolean,
        goal: NameIDSearch.Goal,
        isActivityTabSearch: Boolean,
        isRnlFromActivity: Boolean
    ): SearchHelper.SearchResponse {
        return searchHelper.cleanUpResponse(
            response,
            isManageSearch,
            goal,
            isActivityTabSearch,
            isRnlFromActivity
        )
    }

    override fun loadManagePage(managePage: Manage.PNBTab?): Observable<SearchHelper.SearchResponse> {
        // The context check matches the other query methods: a missing context throws before any
        // query is built.
        val context = contextRef.get() ?: throw IllegalStateException(
            "Context does not exist"
        )
        return searchHelper.queryPnbTab(
            managePage,
            context
        )
    }

    /**
     * A null call type is passed through to SearchHelper as it is.
     */
    override fun searchActivity(callType: CallType?): Observable<SearchHelper.SearchResponse> {
        val context = contextRef.get() ?: throw IllegalStateException(
            "Context does not exist"
        )
        return searchHelper.queryCallType(
            callType,
            context
        )
    }

    override fun searchWithCallType(
        query: String,
        callType: CallType?,
        isActivityTabSearch: Boolean
    ): Observable<SearchHelper.SearchResponse> {
        // The context is passed second here, unlike the other helper calls, which pass it last.
        val context = contextRef.get() ?: throw IllegalStateException(
            "Context does not exist"
        )
        return searchHelper.queryCallActivity(
            query,
            context,
            callType,
            isActivityTabSearch
        )
    }

    /**
     * The non-null assertion throws NullPointerException if SearchHelper returns null for this
     * number.
     */
    override fun getCallerDetails(e164Number: String): CallerDetailsData =
        searchHelper.createDummyDetails(e164Number)!!

    /**
     * Gives false when no caller setting is stored for the number, or when the stored action
     * differs from the BLOCKED value.
     */
    override fun isBlocked(e164Number: String): Boolean =
        AppServiceLocator.getCallerSettingsRepository().findCallerSetting(e164Number)?.action == UserPreference.Action.BLOCKED.value

    /**
     * The suppression flags are read from Caller on every call, so each lookup uses their current
     * values.
     */
    override fun lookupCaller(e164Number: String): Observable<Caller>? {
        return neotronRepository.getCaller(
            e164Number,
            Caller.shouldSuppressCategory(),
            Caller.shouldSuppressName()
        )
    }

    /**
     * Gives three states: null when caller ID is unavailable, otherwise whether it is enabled.
     */
    override fun getLastResult(): Boolean? {
        // Availability is read from the constructor's helper, while the enabled flag is read from
        // the global instance.
        return if (!subscriptionHelper.isCallerIdAvailable()) {
            null
        } else {
            SubscriptionHelper.getGlobalInstance().isCallerIdEnabled()
        }
    }

    /**
     * Gives true only when the subscription state is exactly REDUCED_METRO. Every other state
     * gives false.
     */
    override fun isInitialized(): Boolean {
        return SubscriptionHelper.getGlobalInstance().getState() ==
                SubscriptionHelper.State.REDUCED_METRO
    }

    /**
     * The context may be null here if it has been collected; it is passed to the event manager as
     * it is.
     */
    fun sendEvent(event: String) {
        eventManager.logEvent(contextRef.get(), event)
    }

    /**
     * The beacon carries the MANAGE view name, the subview matching the tab, and optionally the
     * API result.
     */
    fun sendManageBeacon(
        manageTab: Manage.PNBTab,
        action: Beacon217Action?,
        apiResponse: Boolean?
    ) {
        // The subview is resolved before the null-action check. This when expression must cover
        // every tab subtype to compile.
        val subView = when (manageTab) {
            is Manage.PNBTab.Allow -> Beacon217View.MANAGE.Subviews.ALLOW
            is Manage.PNBTab.Block -> Beacon217View.MANAGE.Subviews.BLOCK
            is Manage.PNBTab.Voicemail -> Beacon217View.MANAGE.Subviews.SEND_TO_VM
        }

        // A null action, meaning the tab had no beacon mapping, sends no beacon at all.
        if (action == null) return

        // A null response sends the beacon without an API result. The callers in this class always
        // pass true or false.
        if (apiResponse != null) {
            beaconBuilderProvider.getBeacon217(action)
                .put("View", Beacon217View.MANAGE.name)
                .put("Subview", subView.name)
                .applyApiResult(apiResponse)
                .send()
        } else {
            beaconBuilderProvider.getBeacon217(action)
                .put("View", Beacon217View.MANAGE.name)
                .put("Subview", subView.name)
                .send()
        }
    }

    /**
     * Maps a null tab to NONE, so addItemsToManage never sees a null action.
     */
    fun getManageAction(managePage: Manage.PNBTab?): UserPreference.Action =
        managePage?.action ?: UserPreference.Action.NONE

    init {
        // Runs at construction time. If the default context lookup returned null, every query
        // method will throw from the start.
        contextRef = WeakReference(context)
    }
}
