/*
 * Maps a service instance to and from hyphenated JSON keys through Gson.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * The name is read-only, while the id and msisdn can be reassigned after parsing.
 */
data class ServiceInstance (

	@SerializedName("service-name") val serviceName : String = "",
	@SerializedName("service-instance-id") var serviceInstanceId : String = "",
	@SerializedName("msisdn") var msisdn : String = ""
)
