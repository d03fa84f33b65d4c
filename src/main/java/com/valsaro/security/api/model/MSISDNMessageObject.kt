/*
 * Gson model with method, message id and device id fields keyed by hyphenated JSON names.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep empty or zero defaults.
 */
data class MSISDNMessageObject(@field:SerializedName("method") var method: String = "",
                               @field:SerializedName("message-id") var messageId: Int = 0,
                               @field:SerializedName("device-id") var deviceId: String = "")
