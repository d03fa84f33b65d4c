/*
 * Implements KonaService as a Koin singleton that passes each suspend call straight to a KonaApi
 * taken from FoRemote. Feature codes, payloads and headers go through unchanged, and results come
 * back as-is. No retry, caching or mapping happens here, so any exception from KonaApi reaches the
 * caller. reload swaps the api reference, and since each method reads it on entry, calls begun
 * after a reload use the new instance.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.KonaApi
import com.zaltevo.focore.remote_neotron.model.mata.CombinedFeaturesResponse
import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.services.KonaService
import com.zaltevo.focore.remote_neotron.services.ReloadableService

import java.util.HashMap

import org.koin.core.annotation.Single

import retrofit2.Response

@Single
internal class KonaServiceImpl :
    KonaService,
    ReloadableService {
    /**
     * Resolved when Koin constructs this singleton, before any reload has run.
     */
    private var api: KonaApi =
        FoRemote.getService(KonaApi::class.java)

    override fun reload() {
        api = FoRemote.getService(KonaApi::class.java)
    }

    override suspend fun deleteFeature(
        featureCode: String,
        headers: HashMap<String, Any>,
    ): Response<Void> = api.deleteFeature(featureCode, headers)

    override suspend fun getCombinedFeatures(
        headers: HashMap<String, Any>,
    ): Response<CombinedFeaturesResponse> = api.getCombinedFeatures(headers)

    override suspend fun getFeature(
        featureCode: String,
        headers: HashMap<String, Any>,
    ): FeatureResponse = api.getFeature(featureCode, headers)

    @Deprecated("This has been replaced with getCombinedFeatures and is no longer used.")
    override suspend fun getFeatures(
        headers: HashMap<String, Any>,
    ): Response<FeatureResponse> = api.getFeatures(headers)

    @Deprecated("This has been replaced with getCombinedFeatures and is no longer used.")
    override suspend fun getSupportedFeatures(
        headers: HashMap<String, Any>,
    ): SupportedFeatureResponse = api.getSupportedFeatures(headers)

    override suspend fun putFeature(
        payload: FeatureRequestPayload,
        headers: HashMap<String, Any>,
    ): Response<Void> = api.putFeature(payload, headers)
}
