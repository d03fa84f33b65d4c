/*
 * Gson request body with two nullable string fields, keyed by their SerializedName values.
 */
package com.valsaro.services.nameid.model

import com.google.gson.annotations.SerializedName

data class MataRequest(
        @SerializedName("featureCode")
        var featureCode: String?,
        @SerializedName("subscriptionType")
        var subscriptionType: String?
)
