/*
 * Turns the caller ID feature on or off for the current account. It first looks in the cached user
 * status for a caller ID feature marked updatable. Failing that, it looks for a cached supported
 * feature offered on the Free subscription type, and it returns an error early if neither exists.
 * It then deletes or puts that feature code through the repository, refreshes the combined
 * features under the same uuid and sends them in a beacon. A failed refresh replaces the update's
 * result with an error.
 */
package com.valsaro.services.nameid.domain.usecase.features

import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.mata.SupportedMataFeature
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.ScamShieldFeature
import com.valsaro.services.nameid.model.account.SubscriptionType
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.OnOffState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID

class CallerIdUseCase(private val featuresRepository: FeaturesRepository) : KoinComponent {

    private val beaconBuilder by inject<BeaconBuilderProvider>()

    /**
     * Picks the first cached supported feature that both offers the Free subscription type and
     * includes the caller ID code; null when the cache or its list is null or nothing matches.
     */
    private fun findSupportedCallerIdFeature(): SupportedMataFeature? {

        return featuresRepository.getCachedSupportedFeatures()?.features?.find {
            it.supportedSubscriptionTypes.contains(SubscriptionType.Free.value) && it.includedFeatures.contains(
                ScamShieldFeature.CallerID.featureCode
            )
        }
    }

    /**
     * Picks the first feature in the cached user status that is marked updatable and includes the
     * caller ID code; null when nothing matches.
     */
    private fun findUpdatableCallerIdFeature(): MataFeature? {

        return featuresRepository.getCachedUserStatus()?.features?.find {
            it.updatable && it.includedFeatures.contains(ScamShieldFeature.CallerID.featureCode)
        }
    }

    /**
     * The uuid defaults to a fresh random value on each call and ties the feature refresh to the
     * beacon that reports it.
     */
    suspend operator fun invoke(
        newState: OnOffState,
        location: CallerIdLocation,
        uuid: String = UUID.randomUUID().toString()
    ): KonaResult<Unit> {

        val callerIdFeature = findUpdatableCallerIdFeature()

        // The supported list is consulted only when the user status holds no updatable caller ID
        // feature, so an existing feature's code takes precedence.
        val supportedFeature = if (callerIdFeature == null) {
            findSupportedCallerIdFeature()
        } else null

        LogUtil.debug("CallerIdUseCase#", "Updating caller id to ${newState::class.java.simpleName}")
        AnalyticsWrapper.getGlobalInstance().putBeaconValue("BEACON_122_LOCATION", location.toString())

        if (callerIdFeature == null && supportedFeature == null) {
            return KonaResult.Error("Local: caller id is not updatable.")
        }

        // The !! cannot throw here, because the early return above ensures supportedFeature is
        // non-null whenever callerIdFeature is null.
        val code = callerIdFeature?.code ?: supportedFeature!!.code
        // The feature is put on the Free type whichever list supplied the code.
        val supportedType = SubscriptionType.Free.value

        val result = if (!newState.isOn) {
            featuresRepository.deleteFeature(code)
        } else {
            featuresRepository.putFeature(code, supportedType)
        }

        // Refresh the features after the update and report them
        try {
            featuresRepository.getCombinedFeatures(uuid).apply {
                beaconBuilder.getBeacon126(uuid)
                    .applyFeatures(this)
                    .send()
            }
        } catch (e: Throwable) {
            // Any throwable from the refresh or the beacon discards result, so the caller gets an
            // error even when the put or delete itself succeeded.
            return KonaResult.Error("Account refresh has failed!")
        }

        return result
    }


    enum class CallerIdLocation(loc: String) {
        OOBE("OOBE"), SETTINGS("SETTINGS"), ERROR("ERROR")
    }
}
