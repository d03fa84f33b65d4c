/*
 * Declares an RxJava contract for deleting event summaries and call-log entries and for reading
 * activity items by number. Every call carries an API version and a header map built by the
 * caller.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import io.reactivex.Observable
import retrofit2.Response

internal interface FoNeotronCallLogService {
    fun deleteEventSummary(
        version: Int,
        msisdn: String?,
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    fun deleteCallLog(
        version: Int,
        msisdn: String?,
        callLogDeleteRequest: CallLogDeleteRequest,
        headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /**
     * Page, page size and filter are nullable, so callers may leave any of them out. The result is
     * the parsed CallLog, not a raw Response.
     */
    fun getActivityItems(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>
    ): Observable<CallLog>
}
