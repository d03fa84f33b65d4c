package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * This is the model class for the manage service provision api
 */
data class ManageServiceProvision(@field:SerializedName("method") var method: String,
                                  @field:SerializedName("message-id") var messageId: Int,
                                  @field:SerializedName("service-item") var serviceItem: ServiceItem,
                                  @field:SerializedName("operation") var operation: Int,
                                  @field:SerializedName("device-id") var deviceId: String)
