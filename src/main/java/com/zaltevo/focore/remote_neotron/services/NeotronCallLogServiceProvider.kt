/*
 * Forwards call-log and event-summary requests to the API object from remoteNeotron.callLogApi(),
 * which is looked up again on every call rather than held in a field. Each operation comes as a
 * pair: a suspend form that returns the result directly and a deprecated form that returns an
 * RxJava Observable. No argument is checked, changed or defaulted here, so nulls, paging values
 * and headers reach the callee exactly as given, and any validation or error mapping happens
 * outside this class.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.IFoRemoteNeotron
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import io.reactivex.Observable
import org.koin.core.annotation.Single
import retrofit2.Response

@Single
class NeotronCallLogServiceProvider(
    private val remoteNeotron: IFoRemoteNeotron
) : NeotronCallLogService {

    /**
     * Returns the raw Response<Void> so the caller reads the status code itself, since there is no
     * body to parse.
     */
    override suspend fun deleteEventSummary(
        version: Int,
        msisdn: String?,
        utcoffset: Int,
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        headers: HashMap<String, Any>
    ): Response<Void> =
        remoteNeotron.callLogApi()
            .deleteEventSummary(version, msisdn, utcoffset, eventSummaryDeleteRequest, headers)

    @Deprecated("Observable-based API is deprecated")
    override fun deleteEventSummaryObservable(
        version: Int,
        msisdn: String?,
        utcoffset: Int,
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        headers: HashMap<String, Any>
    ): Observable<Response<Void>> =
        remoteNeotron.callLogApi().deleteEventSummaryObservable(
            version,
            msisdn,
            utcoffset,
            eventSummaryDeleteRequest,
            headers
        )

    /**
     * Named for activity items but delegates to deleteCallLog on the same API; unlike
     * deleteEventSummary it takes no utcoffset.
     */
    override suspend fun deleteActivityItems(
        version: Int,
        msisdn: String?,
        callLogDeleteRequest: CallLogDeleteRequest,
        headers: HashMap<String, Any>
    ): Response<Void> =
        remoteNeotron.callLogApi()
            .deleteCallLog(version, msisdn, callLogDeleteRequest, headers)

    @Deprecated("Observable-based API is deprecated")
    override fun deleteActivityItemsObservable(
        version: Int,
        msisdn: String?,
        callLogDeleteRequest: CallLogDeleteRequest,
        headers: HashMap<String, Any>
    ): Observable<Response<Void>> =
        remoteNeotron.callLogApi().deleteCallLogObservable(
            version,
            msisdn,
            callLogDeleteRequest,
            headers
        )

    /**
     * page, pageSize and filter are nullable and forwarded as null when absent, so any default
     * paging comes from the callee.
     */
    override suspend fun getActivityItems(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>
    ): CallLog =
        remoteNeotron.callLogApi()
            .getActivityItems(version, number, page, pageSize, filter, headers)

    @Deprecated("Observable-based API is deprecated")
    override fun getActivityItemsObservable(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>
    ): Observable<CallLog> =
        remoteNeotron.callLogApi().getActivityItemsObservable(
            version,
            number,
            page,
            pageSize,
            filter,
            headers
        )

    /**
     * Unlike getActivityItems, page and pagesize are non-null Ints here, so callers must always
     * supply both, along with commeventtype and utcoffset; only filter and sortby may be null.
     */
    override suspend fun getEventSummary(
        version: Int,
        msisdn: String?,
        commeventtype: Int,
        utcoffset: Int,
        page: Int,
        pagesize: Int,
        filter: String?,
        sortby: String?,
        headers: HashMap<String, Any>
    ): EventSummary =
        remoteNeotron.callLogApi().getEventSummary(
            version,
            msisdn,
            commeventtype,
            utcoffset,
            page,
            pagesize,
            filter,
            sortby,
            headers
        )

    /**
     * All nine values are passed by position and several neighbours share the Int type, so a
     * swapped order would still compile; keep it identical to getEventSummary.
     */
    @Deprecated("Observable-based API is deprecated")
    override fun getEventSummaryObservable(
        version: Int,
        msisdn: String?,
        commeventtype: Int,
        utcoffset: Int,
        page: Int,
        pagesize: Int,
        filter: String?,
        sortby: String?,
        headers: HashMap<String, Any>
    ): Observable<EventSummary> =
        remoteNeotron.callLogApi().getEventSummaryObservable(
            version,
            msisdn,
            commeventtype,
            utcoffset,
            page,
            pagesize,
            filter,
            sortby,
            headers
        )
}
