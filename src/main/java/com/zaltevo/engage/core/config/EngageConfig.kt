/*
 * Mutable configuration record whose toString lists every field; only endpoint carries @Keep.
 */
package com.zaltevo.engage.core.config

import androidx.annotation.Keep
import com.zaltevo.engage.core.ChallengeType

/**
 * All properties are var, so EngageAppParams can change endpoint and cleanupInterval in place
 * after loading.
 */
data class EngageConfig(
    var tokenType: String,
    var appId: String,
    var cleanupInterval: Int,
    @Keep var endpoint: String,
    var challengeType: ChallengeType,
    var beaconId: String,
) {
    override fun toString(): String =
        "EngageConfig(tokenType=$tokenType, appId=$appId, cleanupInterval=$cleanupInterval, endpoint=$endpoint, challengeType=$challengeType, beaconId=$beaconId)"
}
