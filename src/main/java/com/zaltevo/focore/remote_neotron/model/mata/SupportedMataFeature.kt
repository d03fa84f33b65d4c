/*
 * Describes a feature by code with all its supported subscription types, whereas MataFeature holds
 * one subscriptionType; it also reads included_features in snake_case.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SupportedMataFeature(
  @Expose @SerializedName("code") val code: String,
  @Expose @SerializedName("description") val description: String,
  @Expose @SerializedName("supportedSubscriptionTypes")
  val supportedSubscriptionTypes: List<String>,
  @Expose @SerializedName("bundled") val bundled: Boolean,
  @Expose @SerializedName("included_features") val includedFeatures: List<String>
)
