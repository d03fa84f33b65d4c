/*
 * One msisdn entry in a subscriber details reply, with its status, its customer id and its isPAH
 * flag.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MataMsisdn(
  @Expose @SerializedName("msisdn") val msisdn: String,
  @Expose @SerializedName("isPAH") val isPAH: Boolean,
  @Expose @SerializedName("status") val status: String,
  @Expose @SerializedName("customerId") val customerId: String
)
