package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Service instance token together with its expiration time.
 */
data class InstanceToken(@field:SerializedName("expiration-time") var expirationTime: String = "",
                         @field:SerializedName("service-instance-token") var serviceInstanceToken: String = "")
