/*
 * Holds a response code, app-token, message id and aka-token read from hyphenated JSON keys, and
 * absent keys stay 0 or empty.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class ThreegppAuthToken (
    @SerializedName("response-code") val responseCode : Int = 0,
    @SerializedName("app-token") val appToken : String = "",
    @SerializedName("message-id") val messageId : Int = 0,
    @SerializedName("aka-token") val akaToken : String = "")
