/*
 * Gson model holding a service instance token and its expiration time, both kept as strings.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class InstanceToken(
	@SerializedName("expiration-time")
	var expirationTime: String = "",
	@SerializedName("service-instance-token")
	var serviceInstanceToken: String = ""
)
