/*
 * Gson request body for a push token call, combining service, client, device and msisdn
 * identifiers with the token; every field has a blank default and can be set after construction.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class ManagePushTokenRequest(
	@SerializedName("service-name")
	var serviceName: String = "",
	@SerializedName("method")
	var method: String = "",
	@SerializedName("message-id")
	var messageId: Int = 0,
	@SerializedName("client-id")
	var clientId: String = "",
	@SerializedName("msisdn")
	var msisdn: String = "",
	@SerializedName("operation")
	var operation: Int = 0,
	@SerializedName("device-id")
	var deviceId: String = "",
	@SerializedName("push-token")
	var pushToken: String = ""
)
