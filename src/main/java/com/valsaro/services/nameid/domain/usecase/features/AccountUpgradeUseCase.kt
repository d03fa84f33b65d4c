/*
 * Upgrades the account by enabling the cached feature that includes "CMGR" and supports the
 * requested subscription type. The flow records analytics beacons for the current subscription
 * state, calls featuresRepository.putFeature, then logs an event, sets a preference flag and
 * re-runs the subscription check. upgradeAccount is the suspending entry point.
 * upgradeAccountInLifecycle wraps it in a lifecycle-bound coroutine and delivers the result to a
 * callback on the main thread.
 */
package com.valsaro.services.nameid.domain.usecase.features

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.valsaro.services.nameid.api.TmoSubscriptionCheck
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.SubscriptionType
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class AccountUpgradeUseCase(
    private val featuresRepository: FeaturesRepository,
    private val tmoSubscriptionCheck: TmoSubscriptionCheck,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private val eventManager: EventManager = EventManager(),
    private val preferenceUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance()
) {

    /**
     * Takes the first cached feature whose includedFeatures holds "CMGR" and whose
     * supportedSubscriptionTypes holds type.value. It returns null when the cache is null or no
     * entry matches.
     */
    private fun findCmgrFeatureCode(type: SubscriptionType): String? {
        return featuresRepository.getCachedSupportedFeatures()
            ?.features
            ?.find { it.includedFeatures.contains("CMGR") && it.supportedSubscriptionTypes.contains(type.value) }
            ?.code
    }

    /**
     * Returns putFeature's own result on success or failure. It returns an Error when no feature
     * code is found or when a post-upgrade step throws.
     */
    suspend fun upgradeAccount(context: Context, type: SubscriptionType, isTrial: Boolean = false, pin: String? = null): KonaResult<Unit> {
        val featureCode = findCmgrFeatureCode(type)
        LogUtil.debug("AccountUpgradeUseCase#", "Upgrading account with feature code: $featureCode & type: $type")
        if (featureCode == null) return KonaResult.Error("Local: no supported feature to remove.")

        analyticsWrapper.putBeaconValue("beacon110shouldSend", true)

        // Sets beacon110currentSoc from the state before the upgrade: subscribed and not trial
        // gives "PAID", subscribed and trial gives "TRIAL", anything else gives "NA".
        if (subscriptionHelper.isSubscribed() && !subscriptionHelper.isTrial()) {
            analyticsWrapper.putBeaconValue("beacon110currentSoc", "PAID")
        } else if (subscriptionHelper.isSubscribed() && subscriptionHelper.isTrial()) {
            analyticsWrapper.putBeaconValue("beacon110currentSoc", "TRIAL")
        } else {
            analyticsWrapper.putBeaconValue("beacon110currentSoc", "NA")
        }

        val res = featuresRepository.putFeature(featureCode = featureCode, subscriptionType = type.value, pin = pin)
        // On failure the event, preference flag and subscription check are all skipped.
        if (!res.isSuccessful) {  return res }
        try {
            eventManager.logEvent(context, "Subscription_Successful")
            preferenceUtils.putBoolean("PREF_ACCOUNT_UPGRADED", true)
            // call subscription check call after upgrading the account to make sure that status get updated
            when (type) {
                // Trial always checks as TRIAL, Premium checks as TRIAL when isTrial is set and
                // PREMIUM otherwise, and any other type runs no check.
                SubscriptionType.Trial -> tmoSubscriptionCheck.checkSubscription(context, SubscriptionHelper.State.TRIAL, true, true, true)
                SubscriptionType.Premium -> tmoSubscriptionCheck.checkSubscription(
                    context, if (isTrial) SubscriptionHelper.State.TRIAL else SubscriptionHelper.State.PREMIUM, true, true, true)
                else -> {}
            }
        } catch (ex: Throwable) {
            // The feature has already been put and PREF_ACCOUNT_UPGRADED may already be true, yet
            // the caller still receives an Error.
            LogUtil.e("AccountUpgradeUseCase#", "Account refresh or subscription check has failed: ", ex)
            return KonaResult.Error(ex.message ?: "Account refresh or subscription check has failed!")
        }
        return res
    }

    @Deprecated("For Java callers only.")
    fun upgradeAccountInLifecycle(lifecycle: Lifecycle, context: Context, type: SubscriptionType, isTrial: Boolean, pin: String?, callback: (KonaResult<Unit>) -> Unit) {
        // Runs on dispatcher, which defaults to IO, and is cancelled with the lifecycle's scope,
        // so the callback may never run.
        lifecycle.coroutineScope.launch(dispatcher) {
            try {
                val result = upgradeAccount(context, type, isTrial, pin)
                withContext(Dispatchers.Main) { callback(result) }
            } catch (ex: Throwable) {
                LogUtil.e("AccountUpgradeUseCase#", "Error upgrading account from Java: ", ex)
                withContext(Dispatchers.Main) { callback(KonaResult.Error("Error upgrading account from Java")) }
            }
        }
    }
}
