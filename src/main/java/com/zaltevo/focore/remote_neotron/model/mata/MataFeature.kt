/*
 * Describes one feature a customer already has: its subscription type, trial days left and status,
 * and whether it is updatable or bundled.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * includedFeatures reads the snake_case key included_features, while every other key in this class
 * is camelCase.
 */
class MataFeature(
  @Expose @SerializedName("code") val code: String,
  @Expose @SerializedName("description") val description: String,
  @Expose @SerializedName("subscriptionType") val subscriptionType: String,
  @Expose @SerializedName("updatable") val updatable: Boolean,
  @Expose @SerializedName("trialDaysLeft") val trialDaysLeft: Int,
  @Expose @SerializedName("status") val status: String,
  @Expose @SerializedName("bundled") val bundled: Boolean,
  @Expose @SerializedName("included_features") val includedFeatures: List<String>
)
