/*
 * Gson request body for starting a challenge, with phone number and app id required and push,
 * device and carrier details optional.
 */
package com.zaltevo.engage.core.network.challenge

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from the property names, for example passCodeInstead is sent under
 * "binary".
 */
data class ChallengeInitPayload(
    @SerializedName("phoneNumber") val phone: String,
    @SerializedName("appId") val clientID: String,

    @SerializedName("pushToken") val token: String?,
    @SerializedName("tokenType") val tokeType: String?,
    @SerializedName("deviceIdentifier") val deviceId: String?,

    @SerializedName("carrierInfo") val carrierInfo: String?,

    @SerializedName("binary") val passCodeInstead: Boolean?
)
