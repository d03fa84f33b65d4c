/*
 * Gson model of a reply carrying a response code, message id, service fingerprint and msisdn;
 * absent keys keep their defaults.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class MSISDNResponse(

	@SerializedName("response-code")
	var responseCode: Int = 0,

	@SerializedName("message-id")
	var messageId: Int = 0,

	@SerializedName("service-fingerprint")
	var serviceFingerprint: String = "",

	@SerializedName("msisdn")
	var msisdn: String = ""
)
