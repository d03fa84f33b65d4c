/*
 * Gson model with the same keys as ServiceInstanceMessage, minus service-instance.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only instanceToken is public, while the response code and message id stay private.
 */
data class ServiceInstanceToken (
    @SerializedName("response-code") private var responseCode: Int,
    @SerializedName("message-id") private var messageId: Int,
    @SerializedName("instance-token") var instanceToken: InstanceToken
)
