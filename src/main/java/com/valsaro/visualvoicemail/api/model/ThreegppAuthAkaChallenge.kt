package com.valsaro.visualvoicemail.api.model

import com.google.gson.annotations.SerializedName

/** The SES answer to a full EAP-AKA request: 1003 with the challenge for the SIM. */
data class ThreegppAuthAkaChallenge(
    @SerializedName("response-code") val responseCode: Int = 0,
    @SerializedName("aka-challenge") val challenge: String = ""
)
