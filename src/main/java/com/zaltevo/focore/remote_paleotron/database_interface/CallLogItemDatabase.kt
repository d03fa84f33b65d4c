/*
 * Storage contract for call-log items and event summaries. Writes and deletes emit Unit only as a
 * completion signal, and reads look items up by phone number.
 */
package com.zaltevo.focore.remote_paleotron.database_interface

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest

import io.reactivex.Observable

interface CallLogItemDatabase {
    /**
     * Deletion is keyed by control numbers rather than by phone number; the call-log service
     * passes an empty list when a request carries none.
     */
    fun deleteCallLogItemsByControlNumbers(controlNumbers: List<Int>): Observable<Unit>
    fun deleteEventSummaries(eventSummaryDeleteRequest: EventSummaryDeleteRequest): Observable<Unit>
    fun saveEventSummaries(list: List<EventSummary>): Observable<Unit>
    fun getCallLogItemsByNumber(msisdn: String): Observable<List<CallLog.CallLogItem>>
    fun saveCallLogItems(list: List<CallLog.CallLogItem>): Observable<Unit>
}
