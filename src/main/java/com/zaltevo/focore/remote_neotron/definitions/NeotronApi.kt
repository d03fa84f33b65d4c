/*
 * Describes the Neotron REST endpoints for registration, number lookup, event summaries, call
 * logs, user preferences, category settings, feature state and reports as Retrofit calls. Every
 * endpoint except register comes as a suspend function plus one or more deprecated RxJava
 * Observable variants, all sharing one HTTP method and path. Every call takes an API version Int
 * as its first path segment and a header map built by the caller. Bulk lookups and preference
 * posts each have a companion status call keyed on a transaction id.
 */
package com.zaltevo.focore.remote_neotron.definitions

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_neotron.model.lookup.BulkLookup
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationPayload
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationResponse
import com.zaltevo.focore.remote_neotron.model.report.ReportRequest
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_neotron.model.settings.FeatureState
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface definition of the Neotron API
 */
interface NeotronApi {

    /****************************************************************************************/
    /* Registration                                                                         */

    /**
     * Registers a subscriber.
     */
    @POST("register/{version}/{msisdn}")
    suspend fun register(
        @Path("version") version: Int,
        @Path("msisdn") msisdn: String?,
        @Body registrationPayload: NeotronRegistrationPayload,
        @HeaderMap headers: HashMap<String, Any>
    ): NeotronRegistrationResponse

    /****************************************************************************************/
    /* AddressBook Lookup                                                                   */

    @GET("lookup/{version}/{number}/{callerNumber}")
    suspend fun doLookup(
        @Path("version") version: Int,
        @Path("number") number: String,
        @Path("callerNumber") callerNumber: String?,
        @HeaderMap headers: HashMap<String, Any>
    )
            : LookupResponse

    /**
     * Deprecated twin of doLookup on the same path. The cold Observable sends one request per
     * subscription and emits the LookupResponse, or fails with an HttpException for a non-2xx
     * status.
     */
    @GET("lookup/{version}/{number}/{callerNumber}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun doLookupObservable(
        @Path("version") version: Int,
        @Path("number") number: String,
        @Path("callerNumber") callerNumber: String?,
        @HeaderMap headers: HashMap<String, Any>
    )
            : Observable<LookupResponse>

    /**
     * Uses doLookup's path plus a literal trailing "true" segment, so version 2, number "a" and
     * caller "b" give lookup/2/a/b/true. The suspend call throws HttpException on a non-2xx status
     * instead of returning.
     */
    @GET("lookup/{version}/{number}/{callerNumber}/true")
    suspend fun doSelfLookup(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("callerNumber") callerNumber: String?,
        @HeaderMap headers: HashMap<String, Any>
    )
            : LookupResponse

    /**
     * Observable twin of doSelfLookup, hitting the same path ending in "true".
     */
    @GET("lookup/{version}/{number}/{callerNumber}/true")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun doSelfLookupObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("callerNumber") callerNumber: String?,
        @HeaderMap headers: HashMap<String, Any>
    )
            : Observable<LookupResponse>

    /**
     * Posts a serialized BulkLookup.Request to bulklookup/{version}/{number}. Unlike the single
     * lookup, the path has no caller segment.
     */
    @POST("bulklookup/{version}/{number}")
    suspend fun postBulkLookup(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body request: BulkLookup.Request,
        @HeaderMap headers: HashMap<String, Any>
    ): BulkLookup.Response

    /**
     * Observable twin of postBulkLookup; each subscription sends a fresh POST.
     */
    @POST("bulklookup/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun postBulkLookupObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body request: BulkLookup.Request,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<BulkLookup.Response>

    /**
     * Checks bulk lookup progress using the same version and number segments as postBulkLookup,
     * with the transaction id appended as the final segment.
     */
    @GET("bulklookupstatuscheck/{version}/{number}/{transactionId}")
    suspend fun getLookupStatus(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("transactionId") transactionId: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): BulkLookup.CheckResponse

    /**
     * Observable twin of getLookupStatus, on the same bulklookupstatuscheck path.
     */
    @GET("bulklookupstatuscheck/{version}/{number}/{transactionId}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun getLookupStatusObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("transactionId") transactionId: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<BulkLookup.CheckResponse>

    /****************************************************************************************/
    /* Event Summary/Activity                                                               */

    @GET("eventsummary/{version}/{msisdn}")
    suspend fun getEventSummary(
        @Path("version") version: Int,
        @Path("msisdn") msisdn: String?,
        @Query("commeventtype") commeventtype: Int,
        @Query("utcoffset") utcoffset: Int,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int,
        @Query("filter") filter: String?,
        @Query("sortby") sortby: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): EventSummary

    /**
     * Observable twin of getEventSummary. The non-null Int queries are always sent, even when 0,
     * while a null filter or sortby is left out. For example, commeventtype 1, utcoffset -300,
     * page 0, pagesize 20 and no filter give ?commeventtype=1&utcoffset=-300&page=0&pagesize=20.
     */
    @GET("eventsummary/{version}/{msisdn}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun getEventSummaryObservable(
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
     * Deletes event summaries with a PUT to a separate eventsummarydelete path, carrying an
     * EventSummaryDeleteRequest body. Because it returns Response<Void>, an error status does not
     * throw, so callers must check the code themselves.
     */
    @PUT("eventsummarydelete/{version}/{msisdn}")
    suspend fun deleteEventSummmary(
        @Path("version") version: Int,
        @Path("msisdn") msisdn: String?,
        @Query("utcoffset") utcoffset: Int,
        @Body eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Response<Void>

    /**
     * Observable twin of deleteEventSummmary. It emits the Response for any HTTP status and fails
     * only when no response is obtained, such as on an I/O error.
     */
    @PUT("eventsummarydelete/{version}/{msisdn}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun deleteEventSummmaryObservable(
        @Path("version") version: Int,
        @Path("msisdn") msisdn: String?,
        @Query("utcoffset") utcoffset: Int,
        @Body eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /**
     * Pages through the call log. Each of page, pagesize and filter is appended as a query only
     * when non-null, so passing all three as null requests calllog/{version}/{number} with no
     * query string.
     */
    @GET("calllog/{version}/{number}")
    suspend fun getActivityItems(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Query("page") page: Int?,
        @Query("pagesize") pageSize: Int?,
        @Query("filter") filter: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): CallLog

    /**
     * Overload without a page parameter, so the request never carries page and only pagesize and
     * filter can be set. Kotlin picks this overload over the paged one by argument count: five
     * arguments versus six.
     */
    @GET("calllog/{version}/{number}")
    suspend fun getActivityItems(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Query("pagesize") pageSize: Int?,
        @Query("filter") filter: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): CallLog

    /**
     * Observable twin of the paged getActivityItems overload, with the same null-dropping query
     * rules.
     */
    @GET("calllog/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun getActivityItemsObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Query("page") page: Int?,
        @Query("pagesize") pageSize: Int?,
        @Query("filter") filter: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<CallLog>

    /**
     * Observable twin of the page-less overload; like it, this never sends page.
     */
    @GET("calllog/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun getActivityItemsObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Query("pagesize") pageSize: Int?,
        @Query("filter") filter: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<CallLog>

    /**
     * Deletes call log entries with a PUT carrying a CallLogDeleteRequest body, not an HTTP
     * DELETE. The Response<Void> return leaves status checking to the caller.
     */
    @PUT("calllogdelete/{version}/{number}")
    suspend fun deleteActivityItems(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body callLogDeleteRequest: CallLogDeleteRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Response<Void>

    /**
     * Observable twin of deleteActivityItems; it emits the Response whatever the HTTP status.
     */
    @PUT("calllogdelete/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun deleteActivityItemsObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body callLogDeleteRequest: CallLogDeleteRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /****************************************************************************************/
    /* User Preferences                                                                     */
    //region UserPreferences
    @GET("userpreference/{version}/{number}")
    suspend fun getUserPreferenceItems(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Query("page") page: Int?,
        @Query("pagesize") pageSize: Int?,
        @Query("filter") filter: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): UserPreferenceResponse

    /**
     * Observable twin of getUserPreferenceItems; as there, a null page, pagesize or filter is
     * dropped from the query string.
     */
    @GET("userpreference/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun getUserPreferenceItemsObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Query("page") page: Int?,
        @Query("pagesize") pageSize: Int?,
        @Query("filter") filter: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<UserPreferenceResponse>

    /**
     * Submits a preference item and parses a UserPreferenceTransaction reply. The suspend call
     * throws HttpException on a non-2xx status rather than returning.
     */
    @POST("userpreference/{version}/{number}")
    suspend fun postUserPreference(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body preferenceItem: UserPreferenceItemPostRequest?,
        @HeaderMap headers: HashMap<String, Any>
    ): UserPreferenceTransaction

    /**
     * Observable twin of postUserPreference; the transaction arrives as the single emitted item.
     */
    @POST("userpreference/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun postUserPreferenceObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body preferenceItem: UserPreferenceItemPostRequest?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<UserPreferenceTransaction>

    /**
     * Updates one preference identified by prefId in the last path segment. The body is a
     * UserPreferencePutRequest, a different type from the POST body.
     */
    @PUT("userpreference/{version}/{number}/{prefId}")
    suspend fun putUserPreference(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("prefId") prefId: String?,
        @Body preferenceItem: UserPreferencePutRequest?,
        @HeaderMap headers: HashMap<String, Any>
    ): Response<Void>

    /**
     * Observable twin of putUserPreference; it emits the Response for any status.
     */
    @PUT("userpreference/{version}/{number}/{prefId}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun putUserPreferenceObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("prefId") prefId: String?,
        @Body preferenceItem: UserPreferencePutRequest?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /**
     * Reads the outcome of a preference post, keyed by the transaction id in the last segment. It
     * shares the version and number segments with postUserPreference but sits under
     * userpreferencepoststatus.
     */
    @GET("userpreferencepoststatus/{version}/{number}/{transactionId}")
    suspend fun getUserPreferenceStatus(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("transactionId") transactionId: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): UserPreferenceStatus

    /**
     * Observable twin of getUserPreferenceStatus; a non-2xx status surfaces as an error.
     */
    @GET("userpreferencepoststatus/{version}/{number}/{transactionId}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun getUserPreferenceStatusObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("transactionId") transactionId: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<UserPreferenceStatus>

    /**
     * Sends an HTTP DELETE with no body on the same path as putUserPreference. Response<Void>
     * returns for any status without throwing.
     */
    @DELETE("userpreference/{version}/{number}/{prefId}")
    suspend fun deleteUserPreference(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("prefId") prefId: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Response<Void>

    /**
     * Observable twin of deleteUserPreference; it emits the Response whatever the status.
     */
    @DELETE("userpreference/{version}/{number}/{prefId}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun deleteUserPreferenceObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Path("prefId") prefId: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>
    //endregion

    /****************************************************************************************/
    /* Category Settings                                                                    */

    @GET("categories/{version}/{number}")
    suspend fun getCategorySetting(
        @Path("version") version: Int,
        @Path("number") number: String,
        @HeaderMap headers: HashMap<String, Any>
    ): CategorySettingList

    /**
     * Observable twin of getCategorySetting. Here number is non-null, matching the suspend
     * variant.
     */
    @GET("categories/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun getCategorySettingObservable(
        @Path("version") version: Int,
        @Path("number") number: String,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<CategorySettingList>

    /**
     * Sends a POST, not a PUT, to the same categories path the GET calls read, with a
     * CategorySettingList body. Only the Response envelope comes back.
     */
    @POST("categories/{version}/{number}")
    suspend fun putCategorySetting(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body settingList: CategorySettingList?,
        @HeaderMap headers: HashMap<String, Any>
    ): Response<Void>

    /**
     * Observable twin of putCategorySetting; it emits the Response for any HTTP status.
     */
    @POST("categories/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun putCategorySettingObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body settingList: CategorySettingList?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>


    /****************************************************************************************/
    /* Settings                                                                             */

    @GET("featurestate/{version}/{number}")
    suspend fun getFeatures(
        @Path("version") version: Int,
        @Path("number") number: String,
        @HeaderMap headers: HashMap<String, Any>
    ): FeatureState

    /**
     * Observable twin of getFeatures for featurestate/{version}/{number}.
     */
    @GET("featurestate/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun getFeaturesObservable(
        @Path("version") version: Int,
        @Path("number") number: String,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<FeatureState>

    /**
     * Hits the same featurestate path and returns the same type as getFeaturesObservable. In the
     * signature, the only difference is that number is nullable.
     */
    @GET("featurestate/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun getFeaturesSyncObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<FeatureState>

    /* Report */
    @POST("reports/{version}/{number}")
    suspend fun postReport(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body reportRequest: ReportRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Response<Void>

    /**
     * Observable twin of postReport. The ReportRequest is sent as the POST body, and the Response
     * is emitted whatever its status.
     */
    @POST("reports/{version}/{number}")
    @Deprecated("This API will be deprecated soon, please use coroutines version")
    fun postReportObservable(
        @Path("version") version: Int,
        @Path("number") number: String?,
        @Body reportRequest: ReportRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>
}
