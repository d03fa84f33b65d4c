/*
 * Implements KonaService by forwarding every call, with its arguments unchanged, to the service
 * returned by foRemoteNeotron.konaService(). That service is fetched again on each call rather
 * than kept in a field. The class is open, so its methods can be overridden.
 */
package com.valsaro.services.nameid.network.mata

import com.zaltevo.focore.remote_neotron.IFoRemoteNeotron
import com.zaltevo.focore.remote_neotron.model.mata.CombinedFeaturesResponse
import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.services.KonaService
import retrofit2.Response

open class MataServiceProvider(
    internal val foRemoteNeotron: IFoRemoteNeotron
) : KonaService {
    /**
     * Returns the Response wrapper, so callers see the status code and must check for success
     * themselves.
     */
    override suspend fun deleteFeature(
        featureCode: String,
        headers: HashMap<String, Any>
    ): Response<Void> =
        foRemoteNeotron.konaService().deleteFeature(featureCode, headers)

    override suspend fun getCombinedFeatures(
        headers: HashMap<String, Any>
    ): Response<CombinedFeaturesResponse> =
        foRemoteNeotron.konaService().getCombinedFeatures(headers)

    /**
     * Unlike getFeatures, this returns the FeatureResponse body itself, so no status code reaches
     * the caller. getSupportedFeatures behaves the same way.
     */
    override suspend fun getFeature(
        featureCode: String,
        headers: HashMap<String, Any>
    ): FeatureResponse =
        foRemoteNeotron.konaService().getFeature(featureCode, headers)

    override suspend fun getFeatures(
        headers: HashMap<String, Any>
    ): Response<FeatureResponse> =
        foRemoteNeotron.konaService().getFeatures(headers)

    override suspend fun getSupportedFeatures(
        headers: HashMap<String, Any>
    ): SupportedFeatureResponse =
        foRemoteNeotron.konaService().getSupportedFeatures(headers)

    override suspend fun putFeature(
        payload: FeatureRequestPayload,
        headers: HashMap<String, Any>
    ): Response<Void> =
        foRemoteNeotron.konaService().putFeature(payload, headers)
}
