/*
 * Opens a lookup of a selected caller's number from an activity screen. execute() sets a lookup
 * mode and tab index, starts an asynchronous lookup through the search model, shows lookup
 * progress and returns at once. When the lookup succeeds or fails, the callback hands caller
 * details to the activity, asks it to show the Rnl view, and logs lookup analytics and a beacon.
 * subviewName is computed from openTab when the object is built, and the callbacks read it later.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.navigation

import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.domain.usecase.UseCase
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.ui.search.NameIDSearchModel
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.LookupAnalytics
import com.valsaro.services.nameid.utility.PermissionManager
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GoToRnlFromActivityUsecase(
    private val mainActivity: MainActivity,
    private val item: CallerDetailsData?,
    private val openTab: CallType?,
    private val bucketId: Int?,
    private val searchModel: NameIDSearchModel,
    private val permissionManager: PermissionManager,
    private val dispatcher: CoroutineDispatcher,
    private val isDetails: Boolean,
) : UseCase<Boolean>, KoinComponent {
    private val logTag = "GoToRnlFromActivityUsecase#"
    private val lookupAnalytics = LookupAnalytics(1)
    /**
     * Resolved through Koin by the inject() delegate, so the provider is fetched lazily the first
     * time a beacon is sent.
     */
    private val beaconBuilder: BeaconBuilderProvider by inject()

    override fun execute(): Result<Boolean> = item?.let {
        // 2: contacts permission not granted, 1: caller is a saved contact, 0: otherwise
        var lookupMode: Int = 0
        // The permission check comes first, so a saved contact still gets mode 2 when permission
        // is missing.
        if (permissionManager.permissionState.value
            != PermissionManager.PermissionState.GrantedState
        ) {
            lookupMode = 2
        } else if (it.contact != null) {
            lookupMode = 1
        }
        // Stays -1 when openTab is null or unmapped. Index 2 is never assigned here, so VOICEMAIL
        // maps to 3.
        var tabIndex = -1
        openTab?.let {
            when (it) {
                CallType.APPROVED -> {
                    tabIndex = 0
                }
                CallType.BLOCKED -> {
                    tabIndex = 1
                }
                CallType.VOICEMAIL -> {
                    tabIndex = 3
                }
                else -> tabIndex = -1
            }
        }
        // The callback may run after execute has returned. Caller details are set before showRnl
        // so the view has data to show.
        performLookup(it.e164Number, bucketId, lookupMode, tabIndex) { result ->
            mainActivity.setCallerDetails(result)
            mainActivity.showRnl(500)
        }
        mainActivity.showLookupProgress()
        Result(true, true)
    } ?: run {
        LogUtil.warn(logTag, "CallerDetailsData was null")
        Result(false, false)
    }

    private fun performLookup(
        resultNumber: String,
        bucketId: Int?,
        lookupMode: Int,
        tabIndex: Int,
        lookupCompleteListener: (CallerDetailsData) -> Unit
    ) {
        // Captured before subscribing, so the timing passed to analytics covers the whole lookup.
        val lookupStartTime = System.currentTimeMillis()
        // If lookupCaller returns null, nothing is subscribed and neither callback runs.
        searchModel.lookupCaller(resultNumber)?.subscribe({
            LogUtil.debug(logTag, "Got lookup for $resultNumber")
            lookupCompleteListener.invoke(it)
            // A result that is not a Caller is passed as null.
            lookupAnalytics.logLookup(
                it as? Caller,
                lookupStartTime,
                lookupMode,
                tabIndex
            )
            // A beacon is sent only when a bucket id was given. The id itself is used only on the
            // activity path.
            bucketId?.let { id ->
                if (isDetails) {
                    beaconBuilder.getBeacon217(Beacon217View.DETAILS.Actions.MENU_RNL)
                        .put("View", Beacon217View.DETAILS.name)
                        .send()
                } else {
                    beaconBuilder.getBeacon217(Beacon217View.ACTIVITY.Actions.MENU_LOOKUP(id))
                        .put("View", Beacon217View.ACTIVITY.name)
                        .put("Subview", subviewName)
                        .send()
                }
            }
        }, {
            LogUtil.e(logTag, "Lookup failed for $resultNumber", it)
            // On failure the listener gets a Caller holding only the number, so the Rnl view still
            // opens.
            lookupCompleteListener.invoke(Caller().apply { e164Number = resultNumber })
            lookupAnalytics.logError(it, lookupStartTime, lookupMode, tabIndex)
            bucketId?.let { id ->
                if (isDetails) {
                    beaconBuilder.getBeacon217(Beacon217View.DETAILS.Actions.MENU_RNL)
                        .put("View", Beacon217View.DETAILS.name)
                        .send()
                } else {
                    beaconBuilder.getBeacon217(Beacon217View.ACTIVITY.Actions.MENU_LOOKUP(id))
                        .put("View", Beacon217View.ACTIVITY.name)
                        .put("Subview", subviewName)
                        .send()
                }
            }
        })
    }

    /**
     * Examples: MESSAGE gives MESSAGES, CALLS gives CALLS, and any other tab or null (for example
     * APPROVED) gives ALL_ACTIVITY.
     */
    private val subviewName = when (openTab) {
        CallType.MESSAGE -> Beacon217View.ACTIVITY.Subviews.MESSAGES.name
        CallType.CALLS -> Beacon217View.ACTIVITY.Subviews.CALLS.name
        else -> Beacon217View.ACTIVITY.Subviews.ALL_ACTIVITY.name
    }

}
