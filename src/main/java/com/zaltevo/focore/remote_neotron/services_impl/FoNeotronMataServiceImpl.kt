/*
 * Implements the feature service as suspend functions that forward each call directly to a
 * FoNeotronMataApi proxy from FoRemote and return its result unchanged. They must be called from a
 * coroutine. Nothing here switches dispatcher, catches exceptions or unwraps Response objects, so
 * callers must check status codes themselves wherever a Response is returned.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.FoNeotronMataApi
import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.services.FoNeotronMataService
import retrofit2.Response

internal class FoNeotronMataServiceImpl : FoNeotronMataService {
    /**
     * Built at construction from the separate mata API interface, not the activity-log one the
     * other implementations use.
     */
    private val mataApi: FoNeotronMataApi = FoRemote.Companion.createApi(FoNeotronMataApi::class.java)

    override suspend fun deleteFeature(
        featureCode: String,
        headers: HashMap<String, Any>
    ): Response<Void> {
        return mataApi.deleteFeature(featureCode, headers)
    }

    override suspend fun getFeature(
        featureCode: String,
        headers: HashMap<String, Any>
    ): FeatureResponse {
        return mataApi.getFeature(featureCode, headers)
    }

    /**
     * Returns the Response wrapper, while getFeature above returns a bare FeatureResponse.
     */
    override suspend fun getFeatures(headers: HashMap<String, Any>): Response<FeatureResponse> {
        return mataApi.getFeatures(headers)
    }

    override suspend fun getSupportedFeatures(headers: HashMap<String, Any>): SupportedFeatureResponse {
        return mataApi.getSupportedFeatures(headers)
    }

    override suspend fun putFeature(
        payload: FeatureRequestPayload,
        headers: HashMap<String, Any>
    ): Response<Void> {
        return mataApi.putFeature(payload, headers)
    }
}
