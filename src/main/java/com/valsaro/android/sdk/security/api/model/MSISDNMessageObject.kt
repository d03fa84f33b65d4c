/*
 * Gson request body naming a method, message id and device id under hyphenated keys.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class MSISDNMessageObject(

	@SerializedName("method")
	var method: String = "",

	@SerializedName("message-id")
	var messageId: Int = 0,

	@SerializedName("device-id")
	var deviceId: String = ""
)
