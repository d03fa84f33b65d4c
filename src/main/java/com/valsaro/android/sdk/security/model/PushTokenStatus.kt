/*
 * Holds a push-token registration result. The code and message are private, so callers can read
 * only isSuccessful.
 */
package com.valsaro.android.sdk.security.model

import com.google.gson.annotations.SerializedName

data class PushTokenStatus(
    @SerializedName("response-code")
    private val responseCode: Int? = null,
    @SerializedName("message")
    private val message: String? = "",
    val isSuccessful: Boolean = false
)
