/*
 * Gson reads hyphenated JSON keys into these fields; expirationDate stays a raw string and is
 * never parsed into a date type here.
 */
package com.valsaro.security.model

import com.google.gson.annotations.SerializedName

data class SITToken(
        @SerializedName("response-code")
        var responseCode: Int? = null,
        @SerializedName("msisdn")
        val msisdn: String = "",
        @SerializedName("service-instance-token")
        val serviceInstanceToken: String = "",
        @SerializedName("expiration-date")
        val expirationDate: String = ""
)
