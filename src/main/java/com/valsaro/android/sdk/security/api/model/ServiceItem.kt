/*
 * Pairs a service name with its fingerprint, read from the service-name and service-fingerprint
 * JSON keys.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

data class ServiceItem (

    @SerializedName("service-name") val serviceName : String = "",
    @SerializedName("service-fingerprint") var serviceFingerprint : String = ""
)
