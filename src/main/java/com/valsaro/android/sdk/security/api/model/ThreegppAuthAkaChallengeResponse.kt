/*
 * Has the same fields as ThreegppAuthAkaImsi plus aka-challenge-rsp, all under hyphenated JSON
 * keys through Gson.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent JSON keys keep 0 or empty values.
 */
data class ThreegppAuthAkaChallengeResponse (
    @SerializedName("os-type") val osType : Int = 0,
    @SerializedName("method") val method : String = "",
    @SerializedName("aka-challenge-rsp") val akaChallengeRsp : String = "",
    @SerializedName("device-type") val deviceType : Int = 0,
    @SerializedName("message-id") val messageId : Int = 0,
    @SerializedName("imsi-eap") val imsiEap : String = "",
    @SerializedName("device-id") val deviceId: String = "")
