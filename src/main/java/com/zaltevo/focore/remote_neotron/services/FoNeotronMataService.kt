/*
 * Declares a coroutine-based contract for reading, writing and deleting features by code.
 * getFeatures, putFeature and deleteFeature return a Response wrapper so callers can read the HTTP
 * status, while getFeature and getSupportedFeatures return the parsed body directly.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import retrofit2.Response

internal interface FoNeotronMataService {
    suspend fun deleteFeature(
        featureCode: String,
        headers: HashMap<String,Any>
    ): Response<Void>

    suspend fun getFeature(
        featureCode: String,
        headers: HashMap<String, Any>
    ): FeatureResponse

    suspend fun getFeatures(
        headers: HashMap<String, Any>
    ): Response<FeatureResponse>

    suspend fun getSupportedFeatures(
        headers: HashMap<String, Any>
    ): SupportedFeatureResponse

    suspend fun putFeature(
        payload: FeatureRequestPayload,
        headers: HashMap<String, Any>
    ): Response<Void>
}
