/*
 * Holds a token response whose fields Gson fills from hyphenated JSON keys, defaulting to zero or
 * empty strings.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

data class ThreegppAuthToken(
    @SerializedName("response-code")
    var responseCode: Int = 0,
    @SerializedName("app-token")
    var appToken: String = "",
    @SerializedName("message-id")
    var messageId: Int = 0,
    @SerializedName("aka-token")
    var akaToken: String = ""
)
