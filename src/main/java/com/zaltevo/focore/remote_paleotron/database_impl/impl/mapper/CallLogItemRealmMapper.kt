/*
 * Adapts the Realm call log store to the CallLogItemDatabase interface, converting between the
 * remote models and Realm objects. Each interface method wraps a CallLogItemRealm call in
 * Observable.fromCallable, so the Realm work waits until subscription and runs on the subscriber's
 * scheduler, and an exception arrives as onError. Reads map Realm objects back to CallLogItem, and
 * writes map the other way before saving.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog.CallLogItem
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_paleotron.database_impl.impl.realm.CallLogItemRealm
import com.zaltevo.focore.remote_paleotron.database_impl.model.CallLogItemRealmObject
import com.zaltevo.focore.remote_paleotron.database_impl.model.EventSummaryRealmObject
import com.zaltevo.focore.remote_paleotron.database_interface.CallLogItemDatabase
import io.reactivex.Observable

object CallLogItemRealmMapper : CallLogItemDatabase {

    override fun getCallLogItemsByNumber(number: String): Observable<List<CallLogItem>> = Observable.fromCallable {
        CallLogItemRealm.getAllCallLogItems(number).map { toCallLogItem(it) }
    }

    override fun saveCallLogItems(list: List<CallLogItem>): Observable<Unit> = Observable.fromCallable {
        CallLogItemRealm.saveCallLogItems(list.map { callLog ->
            toCallLogItemRealmObject(callLog)
        })
    }

    override fun saveEventSummaries(items: List<EventSummary>): Observable<Unit> = Observable.fromCallable {
        // Summaries whose first entry is missing or has no statistics are dropped, because
        // toEventSummaryRealmObject reads entries[0].statistics[0] and would throw. If every
        // summary is dropped, an empty list is saved.
        CallLogItemRealm.saveEventSummaries(items.filter { es ->
            es.entries.isNotEmpty() && es.entries[0].statistics.isNotEmpty()
        }.map { es ->
            toEventSummaryRealmObject(es)
        })
    }

    override fun deleteCallLogItemsByControlNumbers(controlNumbers : List<Int>): Observable<Unit> = Observable.fromCallable {
        CallLogItemRealm.deleteByControlNumbers(controlNumbers)
    }

    /**
     * The whole request goes to deleteByNumber, which decides which rows it removes.
     */
    override fun deleteEventSummaries(request: EventSummaryDeleteRequest): Observable<Unit> = Observable.fromCallable {
        CallLogItemRealm.deleteByNumber(request)
    }

    /**
     * Field-for-field copy that must stay symmetric with toCallLogItemRealmObject, so that a saved
     * item reads back with the same ten fields.
     */
    fun toCallLogItem(realmItem: CallLogItemRealmObject): CallLogItem = CallLogItem(
        name = realmItem.name,
        number = realmItem.number,
        type = realmItem.type,
        disposition = realmItem.disposition,
        dts = realmItem.dts,
        id = realmItem.id,
        controlNumber = realmItem.controlNumber,
        bucketId = realmItem.bucketId,
        dispositionReason = realmItem.dispositionReason,
        callerVerified = realmItem.callerVerified
    )

    fun toCallLogItemRealmObject(callLog: CallLogItem): CallLogItemRealmObject = CallLogItemRealmObject(
        name = callLog.name,
        number = callLog.number,
        type = callLog.type,
        disposition = callLog.disposition,
        dts = callLog.dts,
        id = callLog.id,
        controlNumber = callLog.controlNumber,
        bucketId = callLog.bucketId,
        dispositionReason = callLog.dispositionReason,
        callerVerified = callLog.callerVerified
    )

    /**
     * Keeps only the first entry and its first statistic. For example, entries [A(number X, counts
     * 5 and 2), B] become number X with count 5. Both lists must be non-empty, as
     * saveEventSummaries ensures.
     */
    fun toEventSummaryRealmObject(callLog: EventSummary): EventSummaryRealmObject = EventSummaryRealmObject(
        number = callLog.entries[0].originatingNumber,
        count = callLog.entries[0].statistics[0].eventCount,
    )

}
