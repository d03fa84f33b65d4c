/*
 * Decides which onboarding screens apply and records which have been shown, using boolean
 * preference flags combined with subscription and VBC state. It also copies existing blocked
 * caller entries into message blocking. Most screens have a pair of checks: the plain check offers
 * a feature that is off, and the Info check explains a feature already on. Both go false once the
 * screen's flag is set. The set methods write those same flags, so a check answered before a set
 * can differ from one answered after. updateBlockList reads caller and message settings from the
 * neotron repository, passes the difference to the add-multiple use case, and reports the outcome
 * through analytics beacons.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import android.content.Context
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.domain.usecase.VbcRepository
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.repository.vbc.VbcRepositoryImpl
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.MultiAddResponseObserver
import com.valsaro.services.nameid.utility.OnManagedStateChangedListener
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.mapping.toMessageSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Preference keys for the "shown" flags. Each is read with a default of false, so when a key is
 * absent every screen its other conditions allow is shown.
 */
private const val PREF_SHOWN_ONBO_REPORT_SCAM_BLOCK = "PREF_SHOWN_ONBO_REPORT_SCAM_BLOCK"
private const val PREF_SHOWN_ONBO_SCAM = "PREF_SHOWN_ONBO_SCAM"
private const val PREF_SHOWN_ONBO_VBC = "PREF_SHOWN_ONBO_VBC"
private const val PREF_SHOWN_ONBO_BlOCK_CALLS_AND_TEXTS = "PREF_SHOWN_ONBO_BlOCK_CALLS_AND_TEXTS"
private const val PREF_SHOWN_ONBO_CID = "PREF_SHOWN_ONBO_CID"
private const val PREF_SHOWN_ONBO_CONFIRM = "PREF_SHOWN_ONBO_CONFIRM"
private const val PREF_SHOWN_ONBO_FEATURES = "pref_shown_onboarding_features"

/**
 * @see OnboardingModel
 */

class OnboardingModelImpl(
    private val subHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private val vbcRepository: VbcRepository = VbcRepositoryImpl(),
    private val neotron: NeotronRepositoryImpl = NeotronRepositoryImpl.getGlobalInstance(),
    private val addMultipleUserPreferenceUseCase: AddMultipleUserPreferenceUseCase =
        AppServiceLocator.instance.getAddMultipleUserPreferenceUseCase()
) : OnboardingModel, KoinComponent {

    private var fragment: OnboardingFragment? = null
    
    private val tag = "OnboardingModelImpl#"

    /**
     * Resolved lazily through Koin, so it is first looked up when a block-list update reports its
     * result.
     */
    private val beaconBuilder: BeaconBuilderProvider by inject()

    /**
     * Info variant: true only when scam blocking is already enabled and the scam flag is unset. It
     * and shouldShowScam never both hold, since they test the same flag against opposite enabled
     * states.
     */
    override fun shouldShowScamInfo(): Boolean =
        !hasShownScamOnboarding() && subHelper.isScamBlockEnabled()

    override fun shouldShowCallerIdInfo(): Boolean =
        !PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_CID, false) && subHelper.isCallerIdEnabled()

    /**
     * Reads the current value of the VBC state flow, so the answer reflects VBC state at the
     * moment of the call.
     */
    override fun shouldShowVbcInfo(): Boolean =
        !hasShownVbcOnboarding() && vbcRepository.vbcState.value

    /**
     * Offers caller ID only when it is off yet available. If it is neither enabled nor available,
     * neither this nor shouldShowCallerIdInfo returns true.
     */
    override fun shouldShowCallerId(): Boolean =
        !PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_CID, false) && !subHelper.isCallerIdEnabled() && subHelper.isCallerIdAvailable()

    override fun shouldShowScam(): Boolean =
        !hasShownScamOnboarding() && !subHelper.isScamBlockEnabled()

    /**
     * Depends only on its flag and no feature state, so it stays true until
     * setReportScamBlockShown(true).
     */
    override fun shouldShowReportScamBlock(): Boolean =
        !PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_REPORT_SCAM_BLOCK, false)

    override fun shouldShowVbc(): Boolean =
        !PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_VBC, false) && !vbcRepository.vbcState.value

    override fun setBlockCallsAndTextsShown(value: Boolean) {
        PreferenceUtils.putBoolean(PREF_SHOWN_ONBO_BlOCK_CALLS_AND_TEXTS, value)
    }

    override fun shouldShowConfirmation(): Boolean =
        !PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_CONFIRM, false)

    /**
     * Copies blocked caller entries that have no message setting yet into message settings.
     * Example: caller settings A blocked, B blocked and C allowed, with a message setting existing
     * for B; the filter leaves only A, which is converted and submitted.
     */
    override fun updateBlockList(context: Context) {
        val callerSettings = neotron.allCallerSettingsUserPrefs
        val messageSettings = neotron.getMessageSettings()
        val e164Numbers = messageSettings.map { it.e164Number }
        val settingsToAdd = arrayListOf<UserPreference>()
        // removeAll mutates the list obtained from allCallerSettingsUserPrefs. An entry is dropped
        // when its number already appears in the message settings or when its action is not
        // BLOCKED.
        callerSettings.removeAll { it.e164Number in e164Numbers || it.action != UserPreference.Action.BLOCKED.value }
        settingsToAdd.addAll(callerSettings.toMessageSettings())
        // The observer is built with the BLOCKED action. The first listener only logs, and the two
        // beacon listeners differ only in the flag passed to applyApiResult, marking the update as
        // succeeded or failed.
        val addResponseObserver = MultiAddResponseObserver(
            false,
            UserPreference.Action.BLOCKED,
            context,
            null,
            object : OnManagedStateChangedListener {
                override fun onStateChanged() {
                    LogUtil.debug(tag, "Finished Update block calls and texts.")
                }
            },
            object : OnManagedStateChangedListener {
                override fun onStateChanged() {
                    beaconBuilder.getBeacon217(Beacon217View.OOBE.Actions.UPDATE_BLOCK_LIST)
                        .put("View", Beacon217View.OOBE.name)
                        .put("Subview", Beacon217View.OOBE.Subviews.BLOCK_CALLS_AND_TEXTS.name)
                        .applyApiResult(true)
                        .send()
                }
            },
            object : OnManagedStateChangedListener {
                override fun onStateChanged() {
                    beaconBuilder.getBeacon217(Beacon217View.OOBE.Actions.UPDATE_BLOCK_LIST)
                        .put("View", Beacon217View.OOBE.name)
                        .put("Subview", Beacon217View.OOBE.Subviews.BLOCK_CALLS_AND_TEXTS.name)
                        .applyApiResult(false)
                        .send()
                }
            }
        )
        // Submitted with the application scope from the service locator rather than a scope owned
        // by this class.
        addMultipleUserPreferenceUseCase(
            settingsToAdd,
            addResponseObserver,
            AndroidInstrumentationServiceLocator.instance.getApplicationScope()
        )
    }

    fun hasShownReportScamBlockOnboarding() = PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_REPORT_SCAM_BLOCK, false)

    fun hasShownScamOnboarding() = PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_SCAM, false)

    fun hasShownVbcOnboarding() = PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_VBC, false)

    fun hasShownBlockCallsAndTextsOnboarding() = PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_BlOCK_CALLS_AND_TEXTS, false)

    /**
     * Unlike the other Info checks it tests no feature state, so it holds until
     * setBlockCallsAndTextsShown(true).
     */
    override fun shouldShowBlockCallsAndTextsInfo() =
        !hasShownBlockCallsAndTextsOnboarding()

    /**
     * True only when the flag is unset, blocking is available and at least one caller entry is
     * BLOCKED; with no blocked callers the screen is skipped.
     */
    override fun shouldShowBlockCallsAndTexts() =
        if (!hasShownBlockCallsAndTextsOnboarding() && subHelper.isBlockingAvailable()) {
            neotron.allCallerSettingsUserPrefs.any { it.action == UserPreference.Action.BLOCKED.value }
        } else {
            false
        }

    override fun setVbcShown(value: Boolean) {
        PreferenceUtils.putBoolean(PREF_SHOWN_ONBO_VBC, value)
    }

    override fun setReportScamBlockShown(value: Boolean) {
        PreferenceUtils.putBoolean(PREF_SHOWN_ONBO_REPORT_SCAM_BLOCK, value)
    }

    override fun setScamShown(value: Boolean) {
        PreferenceUtils.putBoolean(PREF_SHOWN_ONBO_SCAM, value)
    }

    /**
     * Sends the onboarding-complete beacon through the analytics wrapper and writes no flag
     * itself.
     */
    override fun onComplete() {
        LogUtil.debug(tag, "Onbo complete, sending beacon B207")
        analyticsWrapper.sendOnboardingCompleteBeacon()
    }

    fun hasShownCallerIdOnboarding() = PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_CID, false)

    /**
     * Writes a key that none of the shouldShow checks here read, so it affects none of them.
     */
    override fun setFeaturesShown(shown: Boolean) {
        PreferenceUtils.putBoolean(PREF_SHOWN_ONBO_FEATURES, shown)
    }

    override fun setCallerIdShown(value: Boolean) {
        PreferenceUtils.putBoolean(PREF_SHOWN_ONBO_CID, value)
    }

    override fun setConfirmationShown(value: Boolean) {
        PreferenceUtils.putBoolean(PREF_SHOWN_ONBO_CONFIRM, value)
    }

    /**
     * Reads the same flag as shouldShowConfirmation, so it always returns the negation of that
     * check.
     */
    override fun isConfirmed() = PreferenceUtils.getBoolean(PREF_SHOWN_ONBO_CONFIRM, false)

    override fun setFragment(fragment: OnboardingFragment?) {
        this.fragment = fragment
    }
}
