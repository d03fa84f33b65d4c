/*
 * Gson model of an app token reply, keyed by hyphenated JSON names.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON keep the zero or empty defaults.
 */
data class AppTokenMessage(@field:SerializedName("response-code") var responseCode: Int = 0,
                           @field:SerializedName("app-token") var appToken: String = "",
                           @field:SerializedName("message-id") var messageId: Int = 0)
