/*
 * Gson model with the same keys as ThreegppAuthAkaImsi, plus aka-challenge-rsp for the challenge
 * response string.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are private and defaulted, so Gson can build it without every key present, leaving
 * missing numbers at zero.
 */
data class ThreegppAuthAkaChallengeResponse(
    @SerializedName("os-type") private var osType: Int = 0,
    @SerializedName("method") private var method: String = "",
    @SerializedName("aka-challenge-rsp") private var akaChallengeRsp: String = "",
    @SerializedName("device-type") private var deviceType: Int = 0,
    @SerializedName("message-id") private var messageId: Int = 0,
    @SerializedName("imsi-eap") private var imsiEap: String = "",
    @SerializedName("device-id") private var deviceId: String = ""
)
