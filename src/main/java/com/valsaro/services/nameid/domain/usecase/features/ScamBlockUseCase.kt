/*
 * Turns the scam-block feature on or off for the account through FeaturesRepository, then
 * refreshes the feature data and sends an analytics beacon. updateScamBlock first looks for the
 * feature in the cached user status and falls back to the cached supported features. Each lookup
 * takes the first entry whose includedFeatures contains "SCAMBLOCK". Turning it on calls
 * putFeature and turning it off calls deleteFeature. After either call, refreshFeatures fetches
 * the combined features and sends beacon 126, using the same uuid for both.
 */
package com.valsaro.services.nameid.domain.usecase.features

import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.mata.SupportedMataFeature
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.OnOffState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID

private const val TAG = "ScamBlockUseCase#"

class ScamBlockUseCase(
    private val featuresRepository: FeaturesRepository
) : KoinComponent {

    /**
     * Koin resolves BeaconBuilderProvider lazily, the first time refreshFeatures reads
     * beaconBuilder.
     */
    private val beaconBuilderLazy = inject<BeaconBuilderProvider>()
    private val beaconBuilder
        get() = beaconBuilderLazy.value

    private fun findScamBlockSupportedFeature(): SupportedMataFeature? =
        featuresRepository.getCachedSupportedFeatures()?.features?.find {
            it.includedFeatures.contains("SCAMBLOCK")
        }

    private fun findScamBlockFeature(): MataFeature? =
        featuresRepository.getCachedUserStatus()?.features?.find {
            it.includedFeatures.contains("SCAMBLOCK")
        }

    /**
     * Each call gets a fresh random uuid unless the caller passes one, so the refresh request and
     * its beacon share one id. A feature found in the user status takes precedence over a
     * supported feature.
     */
    suspend fun updateScamBlock(newState: OnOffState, uuid: String = UUID.randomUUID().toString()): KonaResult<Unit> {
        val mataFeature = findScamBlockFeature()
        val mataSupportedFeature = findScamBlockSupportedFeature()
        LogUtil.debug(TAG, "Updating scam block to ${newState::class.java.simpleName}")
        return if (mataFeature != null) {
            // Only the user-status branch checks updatable; the supported-feature branch sends its
            // request without that check.
            if (!mataFeature.updatable) return KonaResult.Error("Local: scam block is not updatable")
            val result = if (newState.isOn) {
                featuresRepository.putFeature(mataFeature.code, mataFeature.subscriptionType)
            } else {
                featuresRepository.deleteFeature(mataFeature.code)
            }
            // A failed refresh after the update replaces the update's result with an error
            runCatching {
                refreshFeatures(uuid)
                result
            }.getOrDefault(KonaResult.Error("Account refresh has failed!"))
        } else if (mataSupportedFeature != null) {
            val result = if (newState.isOn) {
                featuresRepository.putFeature(
                    mataSupportedFeature.code,
                    mataSupportedFeature.supportedSubscriptionTypes.first()
                )
            } else {
                featuresRepository.deleteFeature(mataSupportedFeature.code)
            }
            // The put or delete has already completed here, so its result is returned only when
            // the refresh completes without throwing.
            runCatching {
                refreshFeatures(uuid)
                result
            }.getOrDefault(KonaResult.Error("Account refresh has failed!"))
        } else {
            // Reached when neither cache holds a matching feature, including when either cache or
            // its feature list is null.
            KonaResult.Error("Local: scam block is not updatable.")
        }
    }

    private suspend fun refreshFeatures(uuid: String) {
        val pair = featuresRepository.getCombinedFeatures(uuid)
        beaconBuilder.getBeacon126(uuid).applyFeatures(pair).send()
    }
}
