/*
 * Implements NeotronCallLogService as a Koin singleton that forwards every call, suspend or
 * RxJava, to the matching NeotronApi method with all arguments in the same order. The api field is
 * a var filled from FoRemote at construction and replaced by reload. Each method reads it on
 * entry, so a reload takes effect for the next call. Rx methods build their Observable from
 * whichever instance was current when called, so an Observable created before a reload keeps using
 * the earlier api.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.NeotronApi
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.zaltevo.focore.remote_neotron.services.ReloadableService

import io.reactivex.Observable

import java.util.HashMap

import org.koin.core.annotation.Single

import retrofit2.Response

@Single
internal class NeotronCallLogServiceImpl :
    NeotronCallLogService,
    ReloadableService {
    /**
     * Shared by both the suspend and Observable paths, so a single reload redirects both at once.
     */
    private var api: NeotronApi =
        FoRemote.getService(NeotronApi::class.java)

    /**
     * Returns the raw Response so the caller can check the status; with Void, the Response carries
     * no parsed body.
     */
    override suspend fun deleteEventSummary(
        version: Int,
        msisdn: String?,
        utcoffset: Int,
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        headers: HashMap<String, Any>,
    ): Response<Void> = api.deleteEventSummmary(version, msisdn, utcoffset, eventSummaryDeleteRequest, headers)

    override fun deleteEventSummaryObservable(
        version: Int,
        msisdn: String?,
        utcoffset: Int,
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        headers: HashMap<String, Any>,
    ): Observable<Response<Void>> =
        api.deleteEventSummmaryObservable(version, msisdn, utcoffset, eventSummaryDeleteRequest, headers)

    override suspend fun deleteActivityItems(
        version: Int,
        msisdn: String?,
        callLogDeleteRequest: CallLogDeleteRequest,
        headers: HashMap<String, Any>,
    ): Response<Void> = api.deleteActivityItems(version, msisdn, callLogDeleteRequest, headers)

    override fun deleteActivityItemsObservable(
        version: Int,
        msisdn: String?,
        callLogDeleteRequest: CallLogDeleteRequest,
        headers: HashMap<String, Any>,
    ): Observable<Response<Void>> =
        api.deleteActivityItemsObservable(version, msisdn, callLogDeleteRequest, headers)

    /**
     * Reassigns api only. A suspend call already running keeps the instance it read on entry.
     */
    override fun reload() {
        api = FoRemote.getService(NeotronApi::class.java)
    }

    /**
     * The nullable page, pageSize and filter values are passed through as null rather than given
     * defaults here.
     */
    override suspend fun getActivityItems(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>,
    ): CallLog = api.getActivityItems(version, number, page, pageSize, filter, headers)

    override fun getActivityItemsObservable(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>,
    ): Observable<CallLog> = api.getActivityItemsObservable(version, number, page, pageSize, filter, headers)

    /**
     * All nine arguments pass through in declaration order. Adding a parameter means changing the
     * interface, this override and NeotronApi together.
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
        headers: HashMap<String, Any>,
    ): EventSummary = api.getEventSummary(version, msisdn, commeventtype, utcoffset, page, pagesize, filter, sortby, headers)

    override fun getEventSummaryObservable(
        version: Int,
        msisdn: String?,
        commeventtype: Int,
        utcoffset: Int,
        page: Int,
        pagesize: Int,
        filter: String?,
        sortby: String?,
        headers: HashMap<String, Any>,
    ): Observable<EventSummary> =
        api.getEventSummaryObservable(version, msisdn, commeventtype, utcoffset, page, pagesize, filter, sortby, headers)
}
