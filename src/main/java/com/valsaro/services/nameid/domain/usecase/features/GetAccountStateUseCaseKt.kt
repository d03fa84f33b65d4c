/*
 * Derives an AccountState from a user status and an optional supported-feature response. Lookup
 * helpers find, for a feature code, the first user feature or supported feature that includes it.
 * buildAccountInfo turns those lookups into on and updatable flags, and getAccountState uses the
 * premium feature to choose between Basic, Trial and Premium. The JvmName annotation fixes the
 * Java class name that holds these top-level functions.
 */
@file:JvmName("GetAccountStateUseCaseKt")

package com.valsaro.services.nameid.domain.usecase.features

import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedMataFeature
import com.valsaro.services.nameid.model.account.AccountInfo
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.account.CustomerType
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.model.account.PendingStatus
import com.valsaro.services.nameid.model.account.ScamShieldFeature
import com.valsaro.services.nameid.model.account.ScamShieldFeatureStatus
import com.valsaro.services.nameid.model.account.SubscriptionType

/**
 * A caller ID entry in the user status decides by its own updatable flag. Only when there is none
 * does a supported entry count, and then only if it offers the Free subscription type; with
 * neither, the result is false.
 */
private fun isCallerIdUpdatable(
    callerIdFeature: MataFeature?,
    callerIdSupportedFeature: SupportedMataFeature?
): Boolean =
    if (callerIdFeature != null) {
        callerIdFeature.updatable
    } else if (callerIdSupportedFeature != null) {
        callerIdSupportedFeature.supportedSubscriptionTypes.contains(SubscriptionType.Free.value)
    } else false


/**
 * Returns the first user feature whose included codes contain featureCode, so with several matches
 * the list order decides; null when none match.
 */
private fun findFeatureByCode(
    userStatus: KonaUserStatus,
    featureCode: String,
): MataFeature? = userStatus.features.find { feature -> feature.includedFeatures.contains(featureCode) }


/**
 * Same lookup over the supported response, giving null when the response or its feature list is
 * null.
 */
private fun findSupportedFeatureByCode(
    supportedFeatureResponse: SupportedFeatureResponse?,
    featureCode: String,
): SupportedMataFeature? =
    supportedFeatureResponse?.features?.find { feature -> feature.includedFeatures.contains(featureCode) }


/**
 * True when some unbundled feature lists exactly one code and that code is "VMT"; a bundled
 * feature, or one listing other codes too, does not count.
 */
private fun hasVmtOnlyFeature(userStatus: KonaUserStatus): Boolean =
    userStatus.features.any { feature ->
        !feature.bundled && feature.includedFeatures.size == 1 && feature.includedFeatures.contains(
            "VMT"
        )
    }

private fun buildAccountInfo(
    userStatus: KonaUserStatus,
    supportedFeatureResponse: SupportedFeatureResponse?,
): AccountInfo {
    // Throws a Kotlin Error, not an Exception, when the raw customer type maps to no CustomerType,
    // so handlers catching only Exception will not intercept it.
    val customerType = CustomerType.fromValue(userStatus.customerType) ?: throw Error("Invalid customer type")

    val callerIdFeature = findFeatureByCode(userStatus, ScamShieldFeature.CallerID.featureCode)
    val callerIdSupportedFeature =
        findSupportedFeatureByCode(supportedFeatureResponse, ScamShieldFeature.CallerID.featureCode)
    val scamIdFeature = findFeatureByCode(userStatus, ScamShieldFeature.ScamID.featureCode)
    val scamBlockFeature = findFeatureByCode(userStatus, ScamShieldFeature.ScamBlock.featureCode)
    val vmttFeature = findFeatureByCode(userStatus, ScamShieldFeature.VMTT.featureCode)

    // A feature counts as on only when it is present with the Active status, so a missing feature
    // is off. A missing scam ID, scam block or VMTT feature reads as updatable, while caller ID
    // goes through isCallerIdUpdatable, which gives false when both lookups miss.
    return AccountInfo(
        lastUpdated = userStatus.lastUpdated,
        customerType = customerType,
        isPrimaryAccountHolder = userStatus.isPAH,
        callerIdOn = callerIdFeature?.status == ScamShieldFeatureStatus.Active.status,
        callerIdUpdatable = isCallerIdUpdatable(callerIdFeature, callerIdSupportedFeature),
        scamIdOn = scamIdFeature?.status == ScamShieldFeatureStatus.Active.status,
        scamIdUpdatable = scamIdFeature?.updatable ?: true,
        scamBlockOn = scamBlockFeature?.status == ScamShieldFeatureStatus.Active.status,
        scamBlockUpdatable = scamBlockFeature?.updatable ?: true,
        vmttOn = vmttFeature?.status == ScamShieldFeatureStatus.Active.status,
        vmttUpdatable = vmttFeature?.updatable ?: true,
        hasLegacyVvm = hasVmtOnlyFeature(userStatus)
    )
}

/**
 * The error flag only matters while pending: isPending false with isPendingError true still yields
 * Nonpending.
 */
private fun toPendingStatus(isPending: Boolean, isPendingError: Boolean) = when {
    isPending && isPendingError -> PendingStatus.PendingError
    isPending -> PendingStatus.Pending
    else -> PendingStatus.Nonpending
}

/**
 * A trial whose trialDaysLeft is 0 is not active, so getAccountState falls through to isPremium.
 */
private fun isActiveTrial(premiumFeature: MataFeature): Boolean =
    premiumFeature.subscriptionType == SubscriptionType.Trial.value &&
            premiumFeature.trialDaysLeft > 0

private fun isPremium(premiumFeature: MataFeature): Boolean =
    premiumFeature.subscriptionType == SubscriptionType.Premium.value

/**
 * Trial eligibility needs an upgrade-eligible account with no premium feature at all, plus a
 * supported premium feature that offers the Trial type.
 */
private fun isTrialUpgradeEligible(
    upgradeEligible: Boolean,
    premiumFeature: MataFeature?,
    premiumSupportedFeature: SupportedMataFeature?,
): Boolean =
    premiumFeature == null
            && premiumSupportedFeature != null
            && premiumSupportedFeature.supportedSubscriptionTypes.contains(SubscriptionType.Trial.value)
            && upgradeEligible


fun getAccountState(
    userStatus: KonaUserStatus,
    supportedFeatureResponse: SupportedFeatureResponse?,
): AccountState {
    val premiumFeature = findFeatureByCode(userStatus, ScamShieldFeature.Premium.featureCode)
    val accountInfo = buildAccountInfo(userStatus, supportedFeatureResponse)
    val premiumSupportedFeature =
        findSupportedFeatureByCode(supportedFeatureResponse, ScamShieldFeature.Premium.featureCode)
    val isTrialUpgradeEligible =
        isTrialUpgradeEligible(userStatus.upgradeEligible, premiumFeature, premiumSupportedFeature)
    // Unlike trial eligibility, this does not require the premium feature to be absent.
    val isPremiumUpgradeEligible = (userStatus.upgradeEligible
            && premiumSupportedFeature != null
            && premiumSupportedFeature.supportedSubscriptionTypes.contains(SubscriptionType.Premium.value))

    // A missing or inactive premium feature, or forceBasicUser, gives Basic whatever the
    // subscription type. Because a null feature takes this branch, premiumFeature is non-null in
    // the branches below.
    return if (premiumFeature?.status != ScamShieldFeatureStatus.Active.status || userStatus.forceBasicUser) {
        AccountState.Basic(
            accountInfo,
            isTrialUpgradeEligible,
            isPremiumUpgradeEligible,
            userStatus.forceBasicUser
        )
    } else if (isActiveTrial(premiumFeature)) {
        AccountState.Trial(
            accountInfo,
            premiumFeature.trialDaysLeft,
            premiumFeature.updatable,
            isPremiumUpgradeEligible,
            premiumFeature.bundled,
            toPendingStatus(userStatus.isPending, userStatus.isPendingError)
        )
    } else if (isPremium(premiumFeature)) {
        // Premium receives userStatus.upgradeEligible directly rather than
        // isPremiumUpgradeEligible.
        AccountState.Premium(
            accountInfo,
            premiumFeature.trialDaysLeft,
            userStatus.upgradeEligible,
            premiumFeature.bundled,
            toPendingStatus(userStatus.isPending, userStatus.isPendingError)
        )
    } else {
        // Reached for an active premium feature that is neither an active trial nor Premium, for
        // example a trial type with trialDaysLeft 0.
        AccountState.Basic(
            accountInfo,
            isTrialUpgradeEligible,
            isPremiumUpgradeEligible,
            userStatus.forceBasicUser
        )
    }

}
