/*
 * Backs the delete-activity screen. It exposes call items, message summaries or both as a flow of
 * DeleteAllItem lists, and the source is chosen by callType. It then deletes whichever rows the
 * user checked. Call items pass through CallActivityItemsFlow, event summaries through a mapping
 * wrapper, and combineTransform merges the two when callType is neither CALLS nor MESSAGE. The
 * lazy flows are built on first access, and filteredActivity forces that during construction.
 * Deletion runs in a coroutine on the injected scope and dispatcher, and each outcome is reported
 * as a Beacon217 analytics event.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import androidx.lifecycle.ViewModel

import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.domain.model.DeleteAllItem
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * Every collaborator defaults to a service-locator instance, so tests can supply their own.
 * callType defaults to ALL, which takes the combined branch below.
 */
class DeleteAllViewModel(
    val callType: CallType = CallType.ALL,
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val coroutineScope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope(),
    val getActivityItemsUseCase: GetActivityItemsUseCase = AppServiceLocator.getActivityItemsUseCase(),
    val getEventSummaryItemsUseCase: GetEventSummaryItemsUseCase = AppServiceLocator.getEventSummaryItemsUseCase(),
    private val deleteEventSummaryItemsUseCase: DeleteEventSummaryUseCase = AppServiceLocator.getDeleteEventSummaryUseCase(),
    private val deleteActivityItemsUseCase: DeleteActivityItemsUseCase = AppServiceLocator.getDeleteActivityItemsUseCase(),
) : ViewModel(), KoinComponent {

    /**
     * Built once, on first use. Each emitted list passes through CallActivityCollector before it
     * reaches a collector.
     */
    val callActivity: Flow<List<DeleteAllItem>>
            by lazy {
                CallActivityItemsFlow(upstream = getActivityItemsUseCase.getActivityItemsFlow())
            }


    val messageActivity: Flow<List<DeleteAllItem>>
            by lazy {
                DeleteAllViewModelMessageActivityInvokeInlinedMapClosure2x1(getEventSummaryItemsUseCase.getEventSummaryItems())
            }


    /**
     * CALLS uses only call activity and MESSAGE only event summaries. Any other value, ALL
     * included, combines both flows, so the transform runs again whenever either flow emits.
     */
    private val unfilteredActivity: Flow<List<DeleteAllItem>>?
            by lazy {
                when (callType) {
                    CallType.CALLS -> {
                        callActivity
                    }

                    CallType.MESSAGE -> {
                        messageActivity
                    }

                    else -> {
                        combineTransform(
                            messageActivity,
                            callActivity,
                            transform = DeleteAllViewModelUnfilteredActivityClosure2x1()
                        )
                    }
                }
            }


    /**
     * Resolved through Koin on first access, so no analytics provider is looked up until a
     * deletion is reported.
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by lazy(
        KoinPlatformTools.defaultLazyMode(),
        DeleteAllViewModelSpecialInlinedInjectDefaultClosure(this, null, null)
    )

    private val tag = "DeleteAllViewModel#"

    /**
     * Initialised eagerly, which also forces unfilteredActivity and the flows it reads. It must
     * stay below those lazy properties because Kotlin runs property initialisers in declaration
     * order.
     */
    val filteredActivity: Flow<List<DeleteAllItem>>? =
        unfilteredActivity?.let { DeleteAllViewModelSpecialInlinedMapClosure(it) }

    /**
     * Spreads the list into the use case's vararg parameter and returns the Boolean result that is
     * later given to the beacon.
     */
    private suspend fun deleteActivityItems(activityItemsList: List<ActivityItem>): Boolean =
        deleteActivityItemsUseCase.deleteActivityItems(*activityItemsList.toTypedArray())

    private suspend fun deleteEventSummaryItems(eventSummaryItemsList: List<EventSummaryItem>): Boolean =
        deleteEventSummaryItemsUseCase.deleteEventSummaries(*eventSummaryItemsList.toTypedArray())

    fun deleteSelectedItems(items: List<DeleteAllItem>) {
        // Only checked rows are kept, and they are then split by runtime type. An item that is
        // neither an EventSummaryItem nor an ActivityItem ends up in neither list.
        val activityItemSelected = items.filter { it.isChecked }.map { it.activityDisplayableItem }

        val eventSummaryItems: List<EventSummaryItem> = activityItemSelected.filterIsInstance<EventSummaryItem>()
        val activityItems: List<ActivityItem> = activityItemSelected.filterIsInstance<ActivityItem>()

        // Counts checked rows against all rows passed in, across both types. With 5 rows and 5
        // checked this is true, with 4 checked it is false, and an empty list also gives true.
        val allItemsSelectedForDeletion = activityItemSelected.count() == items.count()

        // The lists are built on the caller's thread before launching. The work runs in the
        // injected scope rather than one owned by this ViewModel, so clearing the ViewModel does
        // not cancel it.
        coroutineScope.launch(backgroundDispatcher) {
            LogUtil.debug(
                tag,
                "Launching coroutine to delete populated items."
            )
            // Event summaries are deleted before call items, one after the other in this
            // coroutine. This guard also keeps minOf below from throwing on an empty list.
            if (eventSummaryItems.isNotEmpty()) {
                LogUtil.debug(tag, "EventSummaryItems available to be deleted")
                val result: Boolean = deleteEventSummaryItems(eventSummaryItemsList = eventSummaryItems)
                LogUtil.debug(tag, "Done deleting EventSummaryItems")
                if (allItemsSelectedForDeletion) {
                    // Remember the oldest deleted timestamp when everything was removed
                    val oldEventSummary: Long =
                        eventSummaryItems.minOf { it.timeStamp.time }
                    PreferenceUtils.putLong(
                        "PREF_OLDEST_EVENT_SUMMARY_ITEM_DELETED",
                        oldEventSummary
                    )
                    // Reported as a TEXT event. The delete-selected branch below differs only in
                    // its action.
                    beaconBuilderProvider.getBeacon217(Beacon217View.DELETE.Actions.DeleteAll(ApiUtils.CommEventType.TEXT.value))
                        .put("View", Beacon217View.DELETE.name)
                        .applyApiResult(result)
                        .send()
                } else {
                    beaconBuilderProvider.getBeacon217(Beacon217View.DELETE.Actions.DeleteSelected(ApiUtils.CommEventType.TEXT.value))
                        .put("View", Beacon217View.DELETE.name)
                        .applyApiResult(result)
                        .send()
                }
            }
            // Works like the event-summary branch, but for call items: it uses the same empty
            // guard, its own preference key, and beacons tagged CALL.
            if (activityItems.isNotEmpty()) {
                val result: Boolean =
                    deleteActivityItems(activityItemsList = activityItems)
                if (allItemsSelectedForDeletion) {
                    // Smallest timeStamp.time among the deleted call items; for example, values
                    // 1000 and 500 store 500.
                    val oldActivityItem =
                        activityItems.minOf { it.timeStamp.time }
                    PreferenceUtils.putLong(
                        "PREF_OLDEST_ACTIVITY_ITEM_DELETED",
                        oldActivityItem
                    )
                    beaconBuilderProvider.getBeacon217(Beacon217View.DELETE.Actions.DeleteAll(ApiUtils.CommEventType.CALL.value))
                        .put("View", Beacon217View.DELETE.name)
                        .applyApiResult(result)
                        .send()
                } else {
                    beaconBuilderProvider.getBeacon217(Beacon217View.DELETE.Actions.DeleteSelected(ApiUtils.CommEventType.CALL.value))
                        .put("View", Beacon217View.DELETE.name)
                        .applyApiResult(result)
                        .send()
                }
            }
        }
    }
}
