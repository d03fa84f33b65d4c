/*
 * Gson model holding a response code, a message id, an InstanceToken and a nested ServiceInstance.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only serviceInstance is public, so other code reaches the instance id through
 * serviceInstance.serviceInstanceId.
 */
data class ServiceInstanceMessage (
    @SerializedName("response-code") private var responseCode: Int,
    @SerializedName("message-id") private var messageId: Int,
    @SerializedName("instance-token") private var instanceToken: InstanceToken,
    @SerializedName("service-instance") var serviceInstance: ServiceInstance
)
