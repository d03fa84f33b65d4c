/*
 * Holds customer status with existing features, the CustomerDetails fields minus
 * supportedFeatures; toUserStatus builds one directly, and FeatureResponse reads it from JSON
 * under the key features rather than existingFeatures.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserStatus(
  @Expose @SerializedName("customerId") val customerId: String,
  @Expose @SerializedName("customerType") val customerType: Int,
  @Expose @SerializedName("customerStatus") val customerStatus: String,
  @Expose @SerializedName("isPAH") val isPAH: Boolean,
  @Expose @SerializedName("upgradeEligible") val upgradeEligible: Boolean,
  @Expose @SerializedName("features") val features: List<MataFeature>
)
