/*
 * Carries only os-type, method, device-type, message id and device id, with no imsi-eap or aka
 * fields, as Gson JSON.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class ThreegppAuthIP (
    @SerializedName("os-type") val osType : Int = 0,
    @SerializedName("method") val method : String = "",
    @SerializedName("device-type") val deviceType : Int = 0,
    @SerializedName("message-id") val messageId : Int = 0,
    @SerializedName("device-id") val deviceId: String = "")
