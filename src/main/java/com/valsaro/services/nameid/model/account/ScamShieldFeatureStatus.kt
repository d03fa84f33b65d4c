package com.valsaro.services.nameid.model.account

/**
 * Used to determine if the account the app is running on should have ScamShield features activated or not;
 * generally used in relation to paid accounts. The status indicates the reason for active vs. inactive.
 */
enum class ScamShieldFeatureStatus(val status: String) {
    Active("ACTIVE"),
    Inactive("INACTIVE"),
    FreeTrialExpired("FREE_TRIAL_EXPIRED");

    companion object {
        /**
         * Case-sensitive, so "active" yields null rather than Active; every unrecognised status
         * also yields null.
         */
        fun fromValue(status: String): ScamShieldFeatureStatus? = enumValues<ScamShieldFeatureStatus>().find { it.status == status }
    }
}
