/*
 * Declares Retrofit calls against a versioned REST service for feature state, call log reading and
 * deletion, event summaries, single and bulk number lookups, reports, category settings and user
 * preferences. Every call carries a version and a subscriber number in its path, and each entry of
 * the headers map is added to the request as a header. Each method returns an RxJava Observable,
 * and the request runs when that Observable is subscribed. Calls typed Response<Void> report only
 * the HTTP status, while calls typed with a model emit the decoded body.
 */
package com.zaltevo.focore.remote_neotron.definitions

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_neotron.model.lookup.BulkLookup
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_neotron.model.report.ReportRequest
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_neotron.model.settings.FeatureState
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FoNeotronActivityLogApi {
    /**
     * Builds GET featurestate/{version}/{number}, so version 3 and number "n1" give
     * featurestate/3/n1 under the base URL. Path values are URL-encoded, so a slash inside the
     * number becomes %2F rather than a new segment.
     */
    @GET("featurestate/{version}/{number}")
    fun getFeatures(
        @Path("version") version: Int,
        @Path("number") Msisdn: String,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<FeatureState>

    /**
     * Sends the same request as getFeatures. The number type allows null, but Retrofit throws
     * IllegalArgumentException when a path value is null, so callers must pass a value.
     */
    @GET("featurestate/{version}/{number}")
    fun getFeaturesSync(
        @Path("version") version: Int,
        @Path("number") Msisdn: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<FeatureState>

    /**
     * A null query argument is left out of the URL. With version 1, number "n1", page null,
     * pageSize 20 and filter null, the URL is calllog/1/n1?pagesize=20.
     */
    @GET("calllog/{version}/{number}")
    fun getActivityItems(
        @Path("version") version: Int,
        @Path("number") msisdn: String?,
        @Query("page") page: Int?,
        @Query("pagesize") pageSize: Int?,
        @Query("filter") filter: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<CallLog>

    /**
     * This overload has no page parameter, so it builds the same URL as the first overload called
     * with page null.
     */
    @GET("calllog/{version}/{number}")
    fun getActivityItems(
        @Path("version") version: Int,
        @Path("number") msisdn: String?,
        @Query("pagesize") pageSize: Int?,
        @Query("filter") filter: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<CallLog>

    /**
     * Deletion is sent as a PUT to calllogdelete with the request in the body, not as an HTTP
     * DELETE. Because the result is wrapped in Response, a non-2xx status arrives as a value
     * rather than as an error, so the caller must check isSuccessful.
     */
    @PUT("calllogdelete/{version}/{number}")
    fun deleteActivityItems(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body callLogDeleteRequest: CallLogDeleteRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /**
     * commeventtype, utcoffset, page and pagesize are non-null Ints, so they always appear in the
     * query. filter and sortby are dropped when null.
     */
    @GET("eventsummary/{version}/{msisdn}")
    fun getEventSummary(
        @Path("version") version: Int,
        @Path("msisdn") msisdn: String?,
        @Query("commeventtype") commeventtype: Int,
        @Query("utcoffset") utcoffset: Int,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int,
        @Query("filter") filter: String?,
        @Query("sortby") sortby: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<EventSummary>


    /**
     * Works like deleteActivityItems: a PUT whose body names what to delete, and whose result
     * carries only the status.
     */
    @PUT("eventsummarydelete/{version}/{msisdn}")
    fun deleteEventSummmary(
        @Path("version") version: Int,
        @Path("msisdn") msisdn: String?,
        @Body eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /**
     * The result type is not wrapped in Response, so a non-2xx status reaches subscribers as an
     * HttpException error instead of a BulkLookup.Response.
     */
    @POST("bulklookup/{version}/{number}")
    fun postBulkLookup(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body request: BulkLookup.Request,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<BulkLookup.Response>

    /**
     * Checks status by transaction id. A null id fails when the call is built, as any null path
     * value does.
     */
    @GET("bulklookupstatuscheck/{version}/{number}/{transactionId}")
    fun getLookupStatus(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("transactionId") transactionId: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<BulkLookup.CheckResponse>

    @GET("lookup/{version}/{number}/{callerNumber}")
    fun doLookup(
        @Path("version") version: Int,
        @Path("number") number: String,
        @Path("callerNumber") callerNumber: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<LookupResponse>

    /**
     * Uses the doLookup path with a fixed trailing segment, so version 2, number "n1" and caller
     * "c1" give lookup/2/n1/c1/true.
     */
    @GET("lookup/{version}/{number}/{callerNumber}/true")
    fun doSelfLookup(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("callerNumber") callerNumber: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<LookupResponse>

    /**
     * The caller receives only the status of the posted report.
     */
    @POST("reports/{version}/{number}")
    fun postReport(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body reportRequest: ReportRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    @GET("categories/{version}/{number}")
    fun getCategorySetting(
        @Path("version") version: Int,
        @Path("number") number: String,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<CategorySettingList>

    /**
     * Writes the list with POST to the path that getCategorySetting reads. A null settingList
     * makes Retrofit throw IllegalArgumentException, because body values must not be null.
     */
    @POST("categories/{version}/{number}")
    fun putCategorySetting(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body settingList: CategorySettingList?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /**
     * Handles queries like the first getActivityItems: each null page, pageSize or filter is
     * omitted from the URL.
     */
    @GET("userpreference/{version}/{number}")
    fun getUserPreferenceItems(
        @Path("version") version: Int,
        @Path("number") msisdn: String?,
        @Query("page") page: Int?,
        @Query("pagesize") pageSize: Int?,
        @Query("filter") filter: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<UserPreferenceResponse>
    /**
     * Unlike the other preference writes, this call emits a decoded UserPreferenceTransaction
     * rather than a bare status.
     */
    @POST("userpreference/{version}/{number}")
    fun postUserPreference(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body preferenceItem: UserPreferenceItemPostRequest?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<UserPreferenceTransaction>

    /**
     * prefId selects the preference to replace, and a null prefId or body is rejected when the
     * call is built.
     */
    @PUT("userpreference/{version}/{number}/{prefId}")
    fun putUserPreference(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("prefId") prefId: String?,
        @Body preferenceItem: UserPreferencePutRequest?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    @DELETE("userpreference/{version}/{number}/{prefId}")
    fun deleteUserPreference(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("prefId") prefId: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /**
     * Reads from userpreferencepoststatus using a transaction id in the path.
     */
    @GET("userpreferencepoststatus/{version}/{number}/{transactionId}")
    fun getUserPreferenceStatus(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("transactionId") transactionId: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<UserPreferenceStatus>
}
