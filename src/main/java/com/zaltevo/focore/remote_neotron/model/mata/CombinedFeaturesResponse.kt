/*
 * Holds a combined features reply: the customer details and an optional list of MataError entries.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CombinedFeaturesResponse(
  @Expose @SerializedName("customerDetails") val customerDetails: CustomerDetails,
  @Expose @SerializedName("errors") val errors: List<MataError>?
)
