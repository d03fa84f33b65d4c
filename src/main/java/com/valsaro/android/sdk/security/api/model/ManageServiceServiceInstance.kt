/*
 * Gson request body sending a ServiceItem together with a ServiceInstance, plus method, message
 * id, operation and device id; no field has a default, so all must be passed.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class ManageServiceServiceInstance(
	@SerializedName("method")
	var method: String,
	@SerializedName("message-id")
	var messageId: Int,
	@SerializedName("service-item")
	var serviceItem: ServiceItem,
	@SerializedName("service-instance")
	var serviceInstance: ServiceInstance,
	@SerializedName("operation")
	var operation: Int,
	@SerializedName("device-id")
	var deviceId: String
)
