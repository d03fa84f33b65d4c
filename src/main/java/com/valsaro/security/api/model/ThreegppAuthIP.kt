/*
 * Gson model with only the os-type, method, device-type and message-id keys, plus device-id.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * The other ThreegppAuth models add their own keys to this set, and every field here defaults to
 * zero or empty.
 */
data class ThreegppAuthIP(
    @SerializedName("os-type") private var osType: Int = 0,
    @SerializedName("method") private var method: String = "",
    @SerializedName("device-type") private var deviceType: Int = 0,
    @SerializedName("message-id") private var messageId: Int = 0,
    @SerializedName("device-id") private var deviceId: String = ""
)
