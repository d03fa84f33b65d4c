/*
 * Gson model pairing an eid with optional nested Euicc details.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * euicc is null when the "e-uicc" key is absent.
 */
data class EsimDevice(

		@field:SerializedName("eid")
		val eid: String = "",

		@field:SerializedName("e-uicc")
		val euicc: Euicc? = null
)
