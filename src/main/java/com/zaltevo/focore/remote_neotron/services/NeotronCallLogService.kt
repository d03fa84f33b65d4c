/*
 * Declares the activity-log and event-summary calls: fetching paged lists and deleting chosen
 * items, each scoped by an API version and a subscriber number that may be null. Every operation
 * comes in a suspend form and an RxJava Observable form with the same parameters, so coroutine and
 * Rx callers reach the same endpoint with identical arguments.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response

interface NeotronCallLogService {
    /**
     * Removes the event summaries selected by the request, with utcoffset sent alongside. The
     * Response carries only a status, since Void has no body.
     */
    suspend fun deleteEventSummary(
        version: Int,
        msisdn: String?,
        utcoffset: Int,
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        headers: HashMap<String, Any>,
    ): Response<Void>

    @Deprecated("This is no longer used.")
    fun deleteEventSummaryObservable(
        version: Int,
        msisdn: String?,
        utcoffset: Int,
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        headers: HashMap<String, Any>,
    ): Observable<Response<Void>>

    suspend fun deleteActivityItems(
        version: Int,
        msisdn: String?,
        callLogDeleteRequest: CallLogDeleteRequest,
        headers: HashMap<String, Any>,
    ): Response<Void>

    @Deprecated("This is no longer used.")
    fun deleteActivityItemsObservable(
        version: Int,
        msisdn: String?,
        callLogDeleteRequest: CallLogDeleteRequest,
        headers: HashMap<String, Any>,
    ): Observable<Response<Void>>

    /**
     * page, pageSize and filter are nullable Ints and Strings, so a caller may omit paging and
     * filtering entirely at this level.
     */
    suspend fun getActivityItems(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>,
    ): CallLog

    @Deprecated("This is no longer used.")
    fun getActivityItemsObservable(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>,
    ): Observable<CallLog>

    /**
     * Unlike getActivityItems, page and pagesize here are non-null Int, so every call must name a
     * page. filter and sortby stay optional.
     */
    suspend fun getEventSummary(
        version: Int,
        msisdn: String?,
        commeventtype: Int,
        utcoffset: Int,
        page: Int,
        pagesize: Int,
        filter: String?,
        sortby: String?,
        headers: HashMap<String, Any>,
    ): EventSummary

    @Deprecated("This is no longer used.")
    fun getEventSummaryObservable(
        version: Int,
        msisdn: String?,
        commeventtype: Int,
        utcoffset: Int,
        page: Int,
        pagesize: Int,
        filter: String?,
        sortby: String?,
        headers: HashMap<String, Any>,
    ): Observable<EventSummary>
}
