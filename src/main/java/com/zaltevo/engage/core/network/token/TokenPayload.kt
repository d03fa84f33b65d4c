package com.zaltevo.engage.core.network.token

import com.google.gson.annotations.SerializedName

/**
 * model for token upload apis
 */
data class TokenPayload(
    @SerializedName("token") private val token: String,
    @SerializedName("tokenType") private val tokenType: String,
    @SerializedName("enabled") private val enabled: Boolean,
    @SerializedName("sdkVersion") private val sdkVersion: String,
    @SerializedName("os") private val os: String,
    @SerializedName("osVersion") private val osVersion: String,
    @SerializedName("model") private val model: String,
    @SerializedName("hasPermissions") private val hasPermissions: Boolean,
    @SerializedName("dpi") private val dpi: String,
    @SerializedName("permissionDetails") private val permissionDetails: List<String>,
    @SerializedName("deviceIdentifier") private val deviceIdentifier: String?,
    @SerializedName("platformIdentifier") private val platformIdentifier: String?,
    @SerializedName("carrierInfo") private val carrierInfo: String?
)
