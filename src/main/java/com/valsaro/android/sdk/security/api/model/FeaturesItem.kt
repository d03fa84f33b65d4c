/*
 * Gson model for one feature entry, giving its code, description, status, subscription type and
 * trial days left, with flags for bundling and updating.
 */
package com.valsaro.android.sdk.security.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only bundledFeatures is nullable, so a missing list reads as null rather than empty; every other
 * field falls back to its default.
 */
data class FeaturesItem(
	@SerializedName("bundled_features")
	var bundledFeatures: List<String>? = null,
	@SerializedName("code")
	var code: String = "",
	@SerializedName("bundled")
	var bundled: Boolean = false,
	@SerializedName("subscriptionType")
	var subscriptionType: String = "",
	@SerializedName("description")
	var description: String = "",
	@SerializedName("updatable")
	var updatable: Boolean = false,
	@SerializedName("trialDaysLeft")
	var trialDaysLeft: Int = 0,
	@SerializedName("status")
	var status: String = ""
)
