/*
 * Gson maps this to the JSON body of the change-number request, keeping each field under its
 * annotated name.
 */
package com.zaltevo.engage.core.network.registration

import com.google.gson.annotations.SerializedName

class ChangeNumberPayload(
    @SerializedName("oldPhoneNumber") private val oldPhoneNumber: String,
    @SerializedName("newPhoneNumber") private val newPhoneNumber: String,
    @SerializedName("carrierInfo") private val carrierInfo: String?,
    @SerializedName("deviceIdentifier") private val deviceIdentifier: String
)
