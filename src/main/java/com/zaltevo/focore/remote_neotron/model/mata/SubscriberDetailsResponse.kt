/*
 * Account-level reply for a subscriber lookup, holding identifiers, account type and subtype,
 * brand, and a list of MataMsisdn entries.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * customerType is a String here but an Int in CustomerDetails and UserStatus, so the two values
 * need converting before they are compared.
 */
class SubscriberDetailsResponse(
  @Expose @SerializedName("ban") val ban: String,
  @Expose @SerializedName("primaryAccountHolderId") val primaryAccountHolderId: String,
  @Expose @SerializedName("accountType") val accountType: String,
  @Expose @SerializedName("accountSubType") val accountSubType: String,
  @Expose @SerializedName("customerType") val customerType: String,
  @Expose @SerializedName("brand") val brand: String,
  @Expose @SerializedName("msisdns") val msisdns: List<MataMsisdn>
)
