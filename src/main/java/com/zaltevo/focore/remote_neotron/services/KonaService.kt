/*
 * Declares suspend calls that read, write and remove features by code, each taking per-call
 * headers. Calls that return a Response let the caller read the status of a write, or of a fetch
 * whose body may be absent. getFeature and getSupportedFeatures hand back only the parsed model.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.mata.CombinedFeaturesResponse
import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse

import java.util.HashMap

import retrofit2.Response

interface KonaService {
    suspend fun deleteFeature(
        featureCode: String,
        headers: HashMap<String, Any>,
    ): Response<Void>

    suspend fun getCombinedFeatures(
        headers: HashMap<String, Any>,
    ): Response<CombinedFeaturesResponse>

    suspend fun getFeature(
        featureCode: String,
        headers: HashMap<String, Any>,
    ): FeatureResponse

    suspend fun getFeatures(
        headers: HashMap<String, Any>,
    ): Response<FeatureResponse>

    suspend fun getSupportedFeatures(
        headers: HashMap<String, Any>,
    ): SupportedFeatureResponse

    suspend fun putFeature(
        payload: FeatureRequestPayload,
        headers: HashMap<String, Any>,
    ): Response<Void>
}
