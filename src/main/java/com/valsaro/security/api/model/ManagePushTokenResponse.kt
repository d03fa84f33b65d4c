package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * This is the response object for the manage push token api
 */
data class ManagePushTokenResponse(@field:SerializedName("response-code") var responseCode: Int = 0,
                                   @field:SerializedName("message-id") var messageId: Int = 0)
