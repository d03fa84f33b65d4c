/*
 * Declares three RxJava Retrofit POST calls for message tracking and analytics reporting. Each
 * returns a cold Observable, so a request is sent only when the Observable is subscribed.
 */
package com.zaltevo.focore.remote_neotron.definitions

import com.zaltevo.focore.remote_neotron.model.EmptyObject
import com.zaltevo.focore.remote_neotron.model.analytics.AnalyticsBody
import com.zaltevo.focore.remote_neotron.model.message_tracking.MessageTrackingRequest
import com.zaltevo.focore.remote_neotron.model.message_tracking.MessageTrackingResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Retrofit interface definition of the Neotron API
 */

interface NeotronAnalyticsApi {
    /**
     * Emits the parsed MessageTrackingResponse; a non-2xx status arrives as an error, not an item.
     */
    @POST("n/msgtrack_callback")
    fun fetchMessage(
        @Body messageRequest: MessageTrackingRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<MessageTrackingResponse>

    /**
     * Sends the same request type as fetchMessage but parses back only an empty object.
     */
    @POST("n/msgtrack_nocallback")
    fun trackMessageAsync(
        @Body trackRequest: MessageTrackingRequest,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<EmptyObject>

    /**
     * Wrapping in Response makes HTTP error statuses arrive as items rather than errors.
     */
    @POST("FO.EldeVex.Analytics/v2/report")
    fun sendAnalytics(
        @Body body: AnalyticsBody,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<Response<Void>>
}
