/*
 * Holds an MSISDN lookup result mapped by Gson. isSuccessful has no SerializedName, and the
 * defaults describe an empty, unsuccessful lookup.
 */
package com.valsaro.android.sdk.security.model

import com.google.gson.annotations.SerializedName

data class MSISDNItem(
    @SerializedName("response-code")
    var responseCode: Int? = null,
    @SerializedName("msisdn")
    val msisdn: String = "",
    @SerializedName("message")
    var message: String? = "",
    var isSuccessful: Boolean = false
)
