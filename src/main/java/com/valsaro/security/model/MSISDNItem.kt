/*
 * Gson maps the hyphenated "response-code" key onto the nullable, mutable responseCode.
 */
package com.valsaro.security.model

import com.google.gson.annotations.SerializedName

data class MSISDNItem(
    @SerializedName("response-code")
    var responseCode: Int? = null,
    @SerializedName("msisdn")
    val msisdn: String = ""
)
