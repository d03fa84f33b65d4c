/*
 * Gson model for the service-name, service-instance-id and msisdn keys.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to an empty string, and only serviceInstanceId can be read outside the
 * class.
 */
data class ServiceInstance (
    @SerializedName("service-name") private var serviceName: String = "",
    @SerializedName("service-instance-id") var serviceInstanceId: String = "",
    @SerializedName("msisdn") private var msisdn: String = ""
)
