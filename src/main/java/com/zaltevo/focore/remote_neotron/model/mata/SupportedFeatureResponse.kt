/*
 * Wraps a features list of SupportedMataFeature, the same type that CustomerDetails holds as
 * supportedFeatures.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SupportedFeatureResponse(
  @Expose @SerializedName("features") val features: List<SupportedMataFeature>
)
