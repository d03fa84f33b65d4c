/*
 * Holds a response code, message id, instance token and service instance under hyphenated JSON
 * keys, and absent nested objects default to empty instances.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class ServiceInstanceMessage (

    @SerializedName("response-code") val responseCode: Int = 0,
    @SerializedName("message-id") val messageId: Int = 0,
    @SerializedName("instance-token") val instanceToken: InstanceToken = InstanceToken(),
    @SerializedName("service-instance") val serviceInstance: ServiceInstance = ServiceInstance()
)
