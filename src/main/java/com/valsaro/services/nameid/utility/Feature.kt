package com.valsaro.services.nameid.utility

import com.valsaro.services.nameid.model.account.ScamShieldFeature

/**
 * Features of the app that depend on what the account owns (the Kona feature codes the backend reports).
 */
enum class Feature(private val featureCode: String) {
    PNB_MESSAGING(ScamShieldFeature.Premium.featureCode),
    NUMBER_LOOKUP(ScamShieldFeature.CallerID.featureCode),
    CATEGORY_BLOCK(ScamShieldFeature.ScamBlock.featureCode);

    fun isEnabled(): Boolean = SubscriptionHelper.getGlobalInstance().owns(featureCode)
}
