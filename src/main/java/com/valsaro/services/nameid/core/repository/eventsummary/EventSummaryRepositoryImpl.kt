/*
 * Keeps a local store of event summary items in step with a remote call log service.
 * fetchEventSummaries pulls summaries for a subscriber, flattens them into items and replaces the
 * stored set with them. Deletion goes the other way: the remote delete is sent first, and rows are
 * removed from the DAO only when the response is successful. Items whose delete failed stay in the
 * DAO, so deleteEventSummaryItems and deleteOutstandingItems resend them together with any new
 * requests.
 */
package com.valsaro.services.nameid.core.repository.eventsummary

import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryIdentifier
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.DateUtils
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.NetworkUtils
import org.koin.core.annotation.Single

@Single
class EventSummaryRepositoryImpl(
    private val callLogService: NeotronCallLogService,
    private val eventSummaryItemDao: EventSummaryItemDao = AppServiceLocator.getEventSummaryItemDao(),
    private val analyticsWrapper: AnalyticsWrapper = AppServiceLocator.getAnalyticsWrapper()
) : EventSummaryRepository {

    companion object {
        private val logTag = "EventSummaryRepositoryImpl#"
    }

    /**
     * A null response yields an empty list. One entry may expand to several items because each
     * converted entry is added whole.
     */
    private fun toEventSummaryItems(callLogs: EventSummary?): List<EventSummaryItem> {
        val eventItems: MutableList<EventSummaryItem> = mutableListOf()
        if (callLogs != null) {
            callLogs.entries.forEach {
                val eventSummaryItem = ApiUtils.eventSummaryItemsFromEntry(it)
                eventItems.addAll(eventSummaryItem)
            }
            LogUtil.debug("${logTag}toEventSummaryItems", "${eventItems.size} items returned")
        }
        return eventItems.toList()
    }

    override suspend fun clearEventSummaries(simAuthState: SIMAuthState) {
        eventSummaryItemDao.clearEventSummaries(simAuthState)
    }

    override suspend fun deleteEventSummaryItems(vararg items: EventSummaryItem): Boolean {
        LogUtil.info(logTag, "Marking and deleting EventSummaries")

        // Loaded before the update below, so this array holds only what was stored before this
        // call.
        val outstandingDeleteItems: Array<EventSummaryItem> = eventSummaryItemDao.loadAllSummaryItems().toTypedArray()
        eventSummaryItemDao.updateSummaryItems(*items)
        // The requested items and the previously stored ones are sent in one delete request.
        val allItems: Array<out EventSummaryItem> = arrayOf(*items, *outstandingDeleteItems)
        return deleteEventSummaries(allItems)
    }

    override suspend fun deleteOutstandingItems() {
        val items = getOutstandingEventSummaryItems()
        // With nothing stored, the network call is skipped and nothing is reported.
        if (items.isEmpty())
            return
        deleteEventSummaries(items.toTypedArray())
    }

    override suspend fun fetchEventSummaries(simAuthState: SIMAuthState, days: Int): List<EventSummaryItem> {
        // When the feature is off, this returns without calling the service or touching the stored
        // items.
        if(!Feature.PNB_MESSAGING.isEnabled())
            return emptyList()

        val response =
            callLogService?.getEventSummary(
                1,
                simAuthState.msisdn,
                2,
                NetworkUtils.getTimezoneOffset(),
                1,
                50,
                NetworkUtils.getDateRangeQuery(days),
                "date:desc",
                NetworkUtils.getHeaders()
            )
        // The result of the conversion, which may be empty, is stored and returned as is, so the
        // caller sees the same list that was written.
        val eventItems = toEventSummaryItems(response)
        eventSummaryItemDao.replaceSummaryItems(eventItems, simAuthState)
        return eventItems
    }

    /**
     * Deletes recent activity
     *
     * @param items the items to delete
     * @return true for success, false for failed to delete
     */
    suspend fun deleteEventSummaries(items: Array<out EventSummaryItem>): Boolean {
        LogUtil.debug(logTag, "Attempting to delete ${items.size} EventSummaries.")
        var successfullyDeleted = false
        try {
            // The server identifies each item by number, day and disposition. The timestamp is
            // reduced to a dashed year-month-day date, so items that share all three values map to
            // equal identifiers.
            val eventSummaryIdentifiers: List<EventSummaryIdentifier> = items.map {
                val originatingNumber = it.originatingNumber
                val timestamp = DateUtils.getDateInYearMonthDayFormatWithDash(it.timeStamp)
                val disposition = it.disposition
                EventSummaryIdentifier(originatingNumber, timestamp, disposition)
            }


            val payload = EventSummaryDeleteRequest(eventSummaryIdentifiers)
            val deleteResponse =
                callLogService?.deleteEventSummary(
                    1,
                    ApiUtils.getMsisdn(),
                    NetworkUtils.getTimezoneOffset(),
                    payload,
                    NetworkUtils.getHeaders()
                )
            // Local rows are removed only after the server accepts the delete. On failure they
            // stay in the DAO, where getOutstandingEventSummaryItems returns them for a later
            // retry.
            if (deleteResponse != null && deleteResponse.isSuccessful) {
                eventSummaryItemDao.deleteSummaryItems(*items)
                successfullyDeleted = true
            }
            // Runs on both success and failure. The code is null when no response came back, and
            // this is skipped when an exception is thrown earlier.
            analyticsWrapper.trackApiResponse(1, 99, deleteResponse?.code())
            LogUtil.debug(logTag, "EventSummaryItems deleted: $successfullyDeleted")
        } catch (e: Throwable) {
            LogUtil.debug(logTag, "Did not successfully EventSummaryItems. Exception thrown")
            LogUtil.debug(logTag, e.stackTraceToString())
        }

        return successfullyDeleted
    }

    /**
     * Returns everything the DAO holds, and deleteOutstandingItems treats all of it as awaiting
     * deletion.
     */
    suspend fun getOutstandingEventSummaryItems(): List<EventSummaryItem> {
        return eventSummaryItemDao.loadAllSummaryItems()
    }

}
