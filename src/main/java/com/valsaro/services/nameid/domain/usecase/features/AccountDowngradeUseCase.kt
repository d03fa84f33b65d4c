/*
 * Downgrades the account by finding, in the cached user status, the first updatable feature that
 * includes "CMGR" and asking the repository to delete it. Before the deletion it records analytics
 * beacon values for the current subscription state. After a successful deletion it clears the
 * local block and voicemail prefs for paid and unsubscribed users, but not for trial users, and
 * forces basic-user mode. A second invoke overload runs the suspend version in a lifecycle scope
 * and delivers the result to a Java callback on the main thread.
 */
package com.valsaro.services.nameid.domain.usecase.features

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * UseCase responsible for downgrading the account.
 * It clears local block and voicemail preferences where applicable and deletes the updatable CMGR feature on the server.
 */
class AccountDowngradeUseCase(
    private val featuresRepository: FeaturesRepository,
    private val eventManager: EventManager = EventManager(),
    private val clearBlockAndVoicemailUserPrefsUseCase: ClearBlockAndVoicemailUserPrefsUseCase =
        AppServiceLocator.getClearBlockAndVoicemailUserPrefsUseCase(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance()
) {

    /**
     * Returns null when there is no cached status, no feature list, or no feature that is both
     * updatable and includes CMGR.
     */
    private fun findUpdatableCmgrCode(): String? {
        return featuresRepository.getCachedUserStatus()
            ?.features
            ?.firstOrNull { it.updatable && it.includedFeatures.contains("CMGR") }
            ?.code
    }

    /**
     * Orchestrates the complete downgrade routine.
     *
     * @param pin Optional PIN passed on to the feature deletion.
     * @return The result of the deletion operation from the server.
     */
    suspend operator fun invoke(pin: String? = null): KonaResult<Unit> {

        // Returns early here, before any analytics, pref or event work, so nothing is logged when
        // no feature matches.
        val featureCodeToDelete = findUpdatableCmgrCode()
            ?: return KonaResult.Error("No updatable CMGR feature found!")

        analyticsWrapper.putBeaconValue("beacon110shouldSend", true)

        var shouldClearUserPrefs = false

        // Three cases: subscribed and not trial gives PAID and clears prefs, subscribed trial
        // gives TRIAL and keeps prefs, and anything else gives NA and clears prefs.
        if (SubscriptionHelper.getGlobalInstance().isSubscribed() && !SubscriptionHelper.getGlobalInstance().isTrial()) {
            analyticsWrapper.putBeaconValue("beacon110currentSoc", "PAID")
            shouldClearUserPrefs = true
        } else if (SubscriptionHelper.getGlobalInstance().isSubscribed() && SubscriptionHelper.getGlobalInstance().isTrial()) {
            AnalyticsWrapper.getGlobalInstance().putBeaconValue("beacon110currentSoc", "TRIAL")
        } else {
            analyticsWrapper.putBeaconValue("beacon110currentSoc", "NA")
            shouldClearUserPrefs = true
        }

        val result = featuresRepository.deleteFeature(featureCodeToDelete, pin)

        // Prefs and the forced-basic flag change only on success, so a failed deletion leaves
        // local state as it was.
        if (result is KonaResult.Success) {
            if (shouldClearUserPrefs) {
                clearBlockAndVoicemailUserPrefsUseCase.clearUserPrefs()
            }
            featuresRepository.updateForceBasicUser(true)
        }
        // Logged whether the deletion succeeded or failed.
        eventManager.logEvent(MainApplication.getAppContext(), "License_Active_To_Expired")

        return result
    }

    fun invoke(
        lifecycle: Lifecycle,
        pin: String?,
        callback: (KonaResult<Unit>) -> Unit
    ) {
        // The coroutine is cancelled when the lifecycle is destroyed, and the callback may then
        // never run.
        lifecycle.coroutineScope.launch {
            try {
                // Perform the actual work inside a try/catch
                val result = this@AccountDowngradeUseCase.invoke(pin)
                // Switch to Main thread to deliver the result to Java
                withContext(Dispatchers.Main) {
                    callback(result)
                }
            } catch (e: Throwable) {
                // Any throwable, including cancellation, is logged and mapped to one generic
                // error.
                LogUtil.e(
                    "AccountDowngradeUseCase",
                    "Error downgrading account from Java: ",
                    e
                )
                // Ensure Java is notified of the error too
                withContext(Dispatchers.Main) {
                    callback(KonaResult.Error("Error downgrading account from Java"))
                }
            }
        }
    }

    companion object
}
