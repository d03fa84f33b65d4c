/*
 * Gson model of Euicc data: a numeric state and an iccid.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * state is kept as a raw Int; absent keys give 0 or empty.
 */
data class Euicc(

        @field:SerializedName("state")
        val state: Int = 0,

        @field:SerializedName("iccid")
        val iccId: String = ""

)
