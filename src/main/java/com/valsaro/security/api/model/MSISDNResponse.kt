package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * This is the MSISDN response from the server.
 */
data class MSISDNResponse(@field:SerializedName("response-code") var responseCode: Int = 0,
                          @field:SerializedName("message-id") var messageId: Int = 0,
                          @field:SerializedName("service-fingerprint") var serviceFingerprint: String = "",
                          @field:SerializedName("msisdn") var msisdn: String = "")
