/*
 * Holds the customer details section of a features reply and can reduce it to a UserStatus.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson allocates the object without running the constructor, and a
 * field missing from the JSON stays null despite its non-null Kotlin type.
 */
class CustomerDetails(
  @Expose @SerializedName("customerId") val customerId: String,
  @Expose @SerializedName("customerType") val customerType: Int,
  @Expose @SerializedName("customerStatus") val customerStatus: String,
  @Expose @SerializedName("isPAH") val isPAH: Boolean,
  @Expose @SerializedName("upgradeEligible") val upgradeEligible: Boolean,
  @Expose @SerializedName("existingFeatures") val features: List<MataFeature>,
  @Expose @SerializedName("supportedFeatures") val supportedFeatures: List<SupportedMataFeature>
) {
  /**
   * Copies every field except supportedFeatures, and the new object shares the same features list.
   */
  fun toUserStatus() =
    UserStatus(
      customerId = customerId,
      customerType = customerType,
      customerStatus = customerStatus,
      isPAH = isPAH,
      upgradeEligible = upgradeEligible,
      features = features
    )
}
