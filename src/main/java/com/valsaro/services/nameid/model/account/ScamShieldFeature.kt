package com.valsaro.services.nameid.model.account

/**
 * Unique identifiers for different features that are provided to/with a user when using ScamShield:
 * @param Premium A user with this flag is getting the full experience of ScamShield; this includes
 * the use of blocking various types of calls, spam identification and warnings.
 * @param ScamID A user with this flag will be able to see the full call ID (name, call type, etc.) of
 * a call; this is how they are identified as a ScamShield user.
 * @param ScamIDOff A user with this flag does not have the ScamShield ID service available to them.
 * @param ScamBlock A user with this flag is able to block ScamShield identified calls for themselves.
 * @param CallerID A user with this flag is able to see caller ID information for all incoming calls.
 * @param VMTT A user with this flag is able to use Voicemail to text.
 */
enum class ScamShieldFeature(val featureCode: String) {
    /**
     * Only VMTT's code equals its constant name, so map feature codes with fromValue; valueOf
     * would throw for the others.
     */
    Premium("CMGR"),
    ScamID("SCAMID"),
    ScamIDOff("SCAMIDOFF"),
    ScamBlock("SCAMBLOCK"),
    CallerID("CALLERID"),
    VMTT("VMTT");

    companion object {
        /**
         * Exact, case-sensitive match on featureCode; any unlisted code yields null, so callers
         * must handle it.
         */
        fun fromValue(featureCode: String): ScamShieldFeature? = enumValues<ScamShieldFeature>().find { it.featureCode == featureCode }
    }
}
