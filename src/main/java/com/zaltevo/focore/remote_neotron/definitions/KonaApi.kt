package com.zaltevo.focore.remote_neotron.definitions

import com.zaltevo.focore.remote_neotron.model.mata.CombinedFeaturesResponse
import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SubscriberDetailsPayload
import com.zaltevo.focore.remote_neotron.model.mata.SubscriberDetailsResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit interface definition of the Neotron API
 */

interface KonaApi {

    /**
     * Retrieve the list of all features supported by this client
     */
    @GET("supported/features")
    suspend fun getSupportedFeatures(@HeaderMap headers: HashMap<String, Any>): SupportedFeatureResponse


    /**
     * Retrieve all possible features with associated flag values, along
     * with feature metadata used for display.
     */
    @GET("combined/features")
    suspend fun getCombinedFeatures(@HeaderMap headers: HashMap<String, Any>): Response<CombinedFeaturesResponse>

    /**
     * Retrieve all features currently enabled for this subscriber
     */
    @GET("features")
    suspend fun getFeatures(@HeaderMap headers: HashMap<String, Any>): Response<FeatureResponse>

    /**
     * Replace the flag value for a feature
     */
    @PUT("feature")
    suspend fun putFeature(@Body payload: FeatureRequestPayload, @HeaderMap headers: HashMap<String, Any>): Response<Void>

    /**
     * Retrieve a single feature by its code
     */
    @GET("feature/{feature_code}")
    suspend fun getFeature(@Path(value = "feature_code") featureCode: String, @HeaderMap headers: HashMap<String, Any>)
        : FeatureResponse

    /**
     * Returns Response<Void>, so a non-2xx status does not throw; callers must check isSuccessful.
     * Retrofit URL-encodes featureCode into a single path segment.
     */
    @DELETE("feature/{feature_code}")
    suspend fun deleteFeature(@Path(value = "feature_code") featureCode: String, @HeaderMap headers: HashMap<String, Any>)
        : Response<Void>

    /**
     * Sent as POST with a body despite the get prefix. The plain return type means a non-2xx
     * status throws HttpException instead of returning.
     */
    @POST("subscriberDetails")
    suspend fun getSubscriberDetails(@Body payload: SubscriberDetailsPayload, @HeaderMap headers: HashMap<String, Any>): SubscriberDetailsResponse
}
