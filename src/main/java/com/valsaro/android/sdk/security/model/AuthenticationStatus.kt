/*
 * Holds an authentication result that Gson maps from the hyphenated JSON keys. Fields without
 * SerializedName are matched by their field names. Defaults give an empty, unsuccessful status.
 */
package com.valsaro.android.sdk.security.model

import com.google.gson.annotations.SerializedName

data class AuthenticationStatus(
    @SerializedName("response-code")
    var responseCode: Int? = null,
    @SerializedName("msisdn")
    val msisdn: String = "",
    @SerializedName("service-instance-token")
    val serviceInstanceToken: String = "",
    @SerializedName("expiration-date")
    val expirationDate: String = "",
    @SerializedName("message")
    var message: String? = "",
    var successful: Boolean = false,
    var fallbackToIp: Boolean = false,
    var shouldShowError: Boolean = false,

    private val msisdnItem: MSISDNItem = MSISDNItem()
)
