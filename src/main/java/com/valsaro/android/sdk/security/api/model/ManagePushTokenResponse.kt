/*
 * Gson model of a push token reply, holding only a response code and a message id.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class ManagePushTokenResponse(
	@SerializedName("response-code")
	var responseCode: Int = 0,
	@SerializedName("message-id")
	var messageId: Int = 0
)
