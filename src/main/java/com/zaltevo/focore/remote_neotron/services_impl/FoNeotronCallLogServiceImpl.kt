/*
 * Implements the call-log service by passing each call on, with its arguments unchanged and in the
 * same order, to an activity-log API proxy obtained from FoRemote. This class adds no caching,
 * validation or error handling of its own, so callers get back exactly the Observables that the
 * API methods produce.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.FoNeotronActivityLogApi
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_neotron.services.FoNeotronCallLogService
import io.reactivex.Observable
import retrofit2.Response

internal class FoNeotronCallLogServiceImpl : FoNeotronCallLogService {
    /**
     * Created once when the instance is constructed, so building this class calls
     * FoRemote.createApi, and every method shares the same proxy.
     */
    private val activityLogApi: FoNeotronActivityLogApi = FoRemote.Companion.createApi(FoNeotronActivityLogApi::class.java)

    override fun deleteEventSummary(
        version: Int,
        msisdn: String?,
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        headers: HashMap<String, Any>
    ) : Observable<Response<Void>> {
        return activityLogApi.deleteEventSummmary(version, msisdn, eventSummaryDeleteRequest, headers)
    }

    override fun deleteCallLog(
        version: Int,
        msisdn: String?,
        callLogDeleteRequest: CallLogDeleteRequest,
        headers: HashMap<String, Any>
    ) : Observable<Response<Void>> {
        // deleteCallLog is routed to the API's deleteActivityItems method, so a search for a
        // call-log-named API method will not find this path.
        return activityLogApi.deleteActivityItems(version, msisdn, callLogDeleteRequest, headers)
    }

    override fun getActivityItems(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>
    ) : Observable<CallLog> {
        return activityLogApi.getActivityItems(version, number, page, pageSize, filter, headers)
    }
}
