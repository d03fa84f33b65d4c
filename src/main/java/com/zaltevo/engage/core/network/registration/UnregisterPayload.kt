package com.zaltevo.engage.core.network.registration

import com.google.gson.annotations.SerializedName

/**
 * Gson sends the number as oldPhoneNumber together with the device identifier.
 */
class UnregisterPayload(
    @SerializedName("oldPhoneNumber") private val oldNumber: String,
    @SerializedName("deviceIdentifier") private val deviceId: String
)
