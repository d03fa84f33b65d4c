/*
 * Gson model that pairs a ServiceItem with a ServiceInstance under the method, message-id,
 * operation and device-id keys.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * No field is public and none has a default, so each value must be passed to this constructor.
 */
data class ManageServiceServiceInstance(
    @SerializedName("method") private var method: String,
    @SerializedName("message-id") private var messageId: Int,
    @SerializedName("service-item") private var serviceItem: ServiceItem,
    @SerializedName("service-instance") private var serviceInstance: ServiceInstance,
    @SerializedName("operation") private var operation: Int,
    @SerializedName("device-id") private var deviceId: String
)
