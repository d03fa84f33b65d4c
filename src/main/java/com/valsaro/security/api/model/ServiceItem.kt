/*
 * Gson model that describes a service by name and fingerprint, with an optional nested EsimDevice.
 */
package com.valsaro.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Fields are read-only, and esimDevice is nullable with a null default, so the eSIM-device key may
 * be absent.
 */
data class ServiceItem (
    @SerializedName("service-name") private val serviceName: String = "",
    @SerializedName("service-fingerprint") private val serviceFingerprint: String = "",
    @SerializedName("eSIM-device") private val esimDevice: EsimDevice? = null
)
