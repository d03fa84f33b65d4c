package com.valsaro.services.nameid.utility

import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.domain.usecase.features.getAccountState
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.account.CustomerStatus
import com.valsaro.services.nameid.model.account.CustomerType
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.model.account.ScamShieldFeature
import com.valsaro.services.nameid.model.account.ScamShieldFeatureStatus
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import org.koin.core.context.GlobalContext

/**
 * Answers subscription questions from the account features the backend last reported (the cached Kona user
 * status). Without a reported status the account is basic.
 */
class SubscriptionHelper(
    private val userStatus: () -> KonaUserStatus? = { featuresRepository()?.getCachedUserStatus() },
    private val supportedFeatures: () -> SupportedFeatureResponse? = { featuresRepository()?.getCachedSupportedFeatures() }
) {

    enum class State { BASIC, TRIAL, PREMIUM, REDUCED_METRO }

    private fun feature(code: String): MataFeature? =
        userStatus()?.features?.find { it.includedFeatures.contains(code) }

    private fun isActive(code: String): Boolean =
        feature(code)?.status == ScamShieldFeatureStatus.Active.status

    fun getState(): State {
        val status = userStatus() ?: return State.BASIC
        return getSubscriptionState(getAccountState(status, supportedFeatures()))
    }

    fun getCustomerType(): CustomerType? = userStatus()?.let { CustomerType.fromValue(it.customerType) }

    fun isSubscribed(): Boolean = hasAccess(getState())

    fun isTrial(): Boolean = getState() == State.TRIAL

    fun hasAccess(state: State): Boolean = state == State.PREMIUM || state == State.TRIAL

    fun isPendingSubscription(): Boolean = userStatus()?.isPending == true

    fun isSuspended(): Boolean = userStatus()?.customerStatus == CustomerStatus.Suspended.status

    fun isUpgradeAvailable(): Boolean = userStatus()?.upgradeEligible == true && !isSubscribed()

    // A bundled trial comes with the plan: it has no days left to count down.
    fun isTrialBannerHidden(): Boolean = feature(ScamShieldFeature.Premium.featureCode)?.bundled == true

    fun getExpandedState(): Boolean = isSubscribed()

    fun isBlockingAvailable(): Boolean = isSubscribed()

    fun isCallerIdEnabled(): Boolean = isActive(ScamShieldFeature.CallerID.featureCode)

    fun isCallerIdAvailable(): Boolean = feature(ScamShieldFeature.CallerID.featureCode)?.updatable == true

    fun isScamBlockEnabled(): Boolean = isActive(ScamShieldFeature.ScamBlock.featureCode)

    fun isScamIdOff(): Boolean = isActive(ScamShieldFeature.ScamIDOff.featureCode)

    internal fun owns(code: String): Boolean = userStatus()?.forceBasicUser == false && isActive(code)

    companion object {
        private val sharedInstance by lazy { SubscriptionHelper() }

        private fun featuresRepository(): FeaturesRepository? = GlobalContext.getOrNull()?.getOrNull<FeaturesRepository>()

        @JvmStatic
        fun getGlobalInstance(): SubscriptionHelper = sharedInstance

        @JvmStatic
        fun isTrial(state: State?): Boolean = state == State.TRIAL

        @JvmStatic
        fun isXpSubscriber(): Boolean = getGlobalInstance().getCustomerType() == CustomerType.SprintXP

        @JvmStatic
        fun getSubscriptionState(accountState: AccountState): State = when (accountState) {
            is AccountState.Premium -> if (accountState.daysLeft > 0) State.TRIAL else State.PREMIUM
            is AccountState.Trial -> State.TRIAL
            is AccountState.Basic ->
                if (accountState.info.customerType == CustomerType.Metro) State.REDUCED_METRO else State.BASIC
        }

        @JvmStatic
        fun isPremiumProtected(accountState: AccountState): Boolean = accountState !is AccountState.Basic

        @JvmStatic
        fun isScamShield(state: State): Boolean = getGlobalInstance().hasAccess(state)

        @JvmStatic
        fun isMessagingActive(): Boolean = getGlobalInstance().isSubscribed()

        @JvmStatic
        fun isSearchRestricted(): Boolean = getGlobalInstance().getState() == State.REDUCED_METRO
    }
}
