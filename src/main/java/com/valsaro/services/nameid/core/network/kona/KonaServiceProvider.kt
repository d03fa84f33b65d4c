/*
 * Exposes KonaService as a Koin singleton that forwards each call unchanged to the service from
 * the injected IFoRemoteNeotron. The delegate is fetched again through konaService() on every call
 * rather than stored, so whatever it returns at that moment handles the request. Headers and
 * arguments pass through as given, and no status, error or retry handling happens here.
 */
package com.valsaro.services.nameid.core.network.kona

import androidx.compose.runtime.internal.StabilityInferred
import com.zaltevo.focore.remote_neotron.IFoRemoteNeotron
import com.zaltevo.focore.remote_neotron.model.mata.CombinedFeaturesResponse
import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.services.KonaService
import org.koin.core.annotation.Single
import retrofit2.Response

@Single
@StabilityInferred(parameters = 0)
class KonaServiceProvider(
    private val foRemoteNeotron: IFoRemoteNeotron
) : KonaService {

    /**
     * Returns the raw Response, so callers must check success and status themselves.
     */
    override suspend fun deleteFeature(
        featureCode: String,
        headers: HashMap<String, Any>
    ): Response<Void> {
        return foRemoteNeotron.konaService().deleteFeature(featureCode, headers)
    }

    override suspend fun getCombinedFeatures(headers: HashMap<String, Any>): Response<CombinedFeaturesResponse> {
        return foRemoteNeotron.konaService().getCombinedFeatures(headers)
    }

    /**
     * Returns the body type directly rather than a Response, so a failed request surfaces however
     * the delegate reports it, not as a status code.
     */
    override suspend fun getFeature(
        featureCode: String,
        headers: HashMap<String, Any>
    ): FeatureResponse {
        return foRemoteNeotron.konaService().getFeature(featureCode, headers)
    }

    override suspend fun getFeatures(headers: HashMap<String, Any>): Response<FeatureResponse> {
        return foRemoteNeotron.konaService().getFeatures(headers)
    }

    /**
     * Like getFeature, this yields a bare body with no Response wrapper to inspect.
     */
    override suspend fun getSupportedFeatures(headers: HashMap<String, Any>): SupportedFeatureResponse {
        return foRemoteNeotron.konaService().getSupportedFeatures(headers)
    }

    /**
     * The Response carries no body; callers can only inspect its status.
     */
    override suspend fun putFeature(payload: FeatureRequestPayload, headers: HashMap<String, Any>): Response<Void> {
        return foRemoteNeotron.konaService().putFeature(payload, headers)
    }
}
