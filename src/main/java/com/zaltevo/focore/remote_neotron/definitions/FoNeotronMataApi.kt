/*
 * Declares coroutine-based Retrofit calls for subscriber details, the supported-feature list, and
 * reading, writing and deleting single features by feature code. Calls typed with a model return
 * the decoded body and throw HttpException on a non-2xx status. Calls returning Response do not
 * throw on such a status and leave the caller to check it.
 */
package com.zaltevo.focore.remote_neotron.definitions

import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SubscriberDetailsPayload
import com.zaltevo.focore.remote_neotron.model.mata.SubscriberDetailsResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface FoNeotronMataApi {
    @POST("subscriberDetails")
    suspend fun getSubscriberDetails(
        @Body payload: SubscriberDetailsPayload,
        @HeaderMap headers: HashMap<String, Any>
    ): SubscriberDetailsResponse

    @GET("supported/features")
    suspend fun getSupportedFeatures(
        @HeaderMap headers: HashMap<String, Any>
    ): SupportedFeatureResponse

    /**
     * Unlike getFeature, a failing status comes back inside the Response, and body() is null when
     * the status is not 2xx.
     */
    @GET("features")
    suspend fun getFeatures(
        @HeaderMap headers: HashMap<String, Any>
    ): Response<FeatureResponse>

    @GET("feature/{feature_code}")
    suspend fun getFeature(
        @Path("feature_code") featureCode: String,
        @HeaderMap headers: HashMap<String, Any>
    ): FeatureResponse

    /**
     * Sends the payload with PUT and returns only the status, so a rejected update does not throw.
     */
    @PUT("feature")
    suspend fun putFeature(
        @Body payload: FeatureRequestPayload,
        @HeaderMap headers: HashMap<String, Any>
    ): Response<Void>

    /**
     * The feature code is URL-encoded into the last path segment.
     */
    @DELETE("feature/{feature_code}")
    suspend fun deleteFeature(
        @Path("feature_code") featureCode: String,
        @HeaderMap headers: HashMap<String, Any>
    ): Response<Void>
}
