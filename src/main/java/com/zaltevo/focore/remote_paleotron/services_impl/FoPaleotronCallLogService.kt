/*
 * Mock call-log endpoint backed by the local call-log database instead of a server. Each call
 * first checks for a configured throwable that forces an error, except for event-summary deletion.
 * Reads are wrapped into a CallLog page object, and deletes reply with a synthetic 204 response.
 * Two extra public methods write items straight into the same database.
 */
package com.zaltevo.focore.remote_paleotron.services_impl

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_neotron.services.FoNeotronCallLogService
import com.zaltevo.focore.remote_paleotron.PaleotronConfig
import com.zaltevo.focore.remote_paleotron.database_impl.Database
import com.zaltevo.focore.remote_paleotron.utils.PaleotronUtils

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response

class FoPaleotronCallLogService(private val config: PaleotronConfig) : FoNeotronCallLogService {

    override fun getActivityItems(
        version: Int,
        msisdn: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        hashMap: HashMap<String, Any>
    ): Observable<CallLog> {
        // The version and header map are ignored, and filter is never passed to the database.
        return when {
            config.callLogThrowable != null -> Observable.error(config.callLogThrowable)
            else -> {
                // A null msisdn is looked up as an empty string instead of failing.
                Database.getCallLogItemDatabase().getCallLogItemsByNumber(msisdn ?: "").map {
                    toCallLog(page, pageSize, it)
                }
            }
        }
    }

    override fun deleteCallLog(
        version: Int,
        msisdn: String?,
        callLogDeleteRequest: CallLogDeleteRequest,
        hashMap: HashMap<String, Any>
    ): Observable<Response<Void>> {
        return when {
            config.callLogDeleteThrowable != null -> Observable.error(config.callLogDeleteThrowable)
            else -> {
                // A request with null controlNumbers falls back to an empty list, so the database
                // call always receives a non-null list.
                var controlNumbers = callLogDeleteRequest.controlNumbers ?: emptyList()
                Database.getCallLogItemDatabase().deleteCallLogItemsByControlNumbers(controlNumbers)
                Observable.just(
                    PaleotronUtils.buildSuccessResponse(
                        204,
                        "Call log entries were successfully removed"
                    )
                )
            }
        }
    }

    /**
     * Unlike the other endpoints, this one consults no config throwable and has no error branch.
     */
    override fun deleteEventSummary(
        version: Int,
        msisdn: String?,
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        hashMap: HashMap<String, Any>
    ): Observable<Response<Void>> {
        Database.getCallLogItemDatabase().deleteEventSummaries(eventSummaryDeleteRequest)
        return Observable.just(
            PaleotronUtils.buildSuccessResponse(
                204,
                "EventSummary entries were successfully removed"
            )
        )
    }


    /**
     * Wraps every stored item without slicing by page, so page and pageSize are only echoed back.
     * For example, 3 items with a null page and a null pageSize give CallLog(items, 3, 0, false,
     * 50).
     */
    private fun toCallLog(page: Int?, pageSize: Int?, it: List<CallLog.CallLogItem>) = CallLog(
        it,
        it.count(),
        page ?: 0,
        false,
        pageSize ?: 50
    )

    /**
     * These are outside the service interface and return the database Observable unchanged, so
     * nothing is written until the caller subscribes.
     */
    fun saveCallLogItems(items: List<CallLog.CallLogItem>) = Database.getCallLogItemDatabase().saveCallLogItems(items)

    fun saveEventSummaries(items: List<EventSummary>) = Database.getCallLogItemDatabase().saveEventSummaries(items)

}
