package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * This is the request object for the manage push token api.
 */
data class ManagePushTokenRequest(@field:SerializedName("service-name") var serviceName: String = "",
                                  @field:SerializedName("method") var method: String = "",
                                  @field:SerializedName("message-id") var messageId: Int = 0,
                                  @field:SerializedName("client-id") var clientId: String = "",
                                  @field:SerializedName("msisdn") var msisdn: String = "",
                                  @field:SerializedName("operation") var operation: Int = 0,
                                  @field:SerializedName("device-id") var deviceId: String = "",
                                  @field:SerializedName("push-token") var pushToken: String = "")
