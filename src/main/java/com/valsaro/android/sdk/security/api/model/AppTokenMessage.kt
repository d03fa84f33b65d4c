/*
 * Gson model pairing a response code and message id with an app token, read from hyphenated JSON
 * keys.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class AppTokenMessage(
        @SerializedName("response-code")
        var responseCode: Int = 0,
        @SerializedName("app-token")
        var appToken: String = "",
        @SerializedName("message-id")
        var messageId: Int = 0
)
