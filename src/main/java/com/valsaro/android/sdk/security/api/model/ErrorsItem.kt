/*
 * Gson model for one error entry; every field defaults to an empty string, so absent keys stay
 * empty.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class ErrorsItem(
	@SerializedName("userMessage")
	val userMessage: String = "",
	@SerializedName("systemMessage")
	val systemMessage: String = "",
	@SerializedName("reasonCode")
	val reasonCode: String = ""
)
