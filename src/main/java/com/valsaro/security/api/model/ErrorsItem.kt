/*
 * Gson model of one error entry holding user text, system text and a reason code.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave empty strings.
 */
data class ErrorsItem(

		@field:SerializedName("userMessage")
		val userMessage: String = "",

		@field:SerializedName("systemMessage")
		val systemMessage: String = "",

		@field:SerializedName("reasonCode")
		val reasonCode: String = ""
)
