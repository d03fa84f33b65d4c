/*
 * Request body naming a feature code and a subscription type; both are mutable and start empty, so
 * callers set them after construction.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FeatureRequestPayload : Serializable {
  @Expose
  @SerializedName("featureCode")
  var featureCode: String = ""

  @Expose
  @SerializedName("subscriptionType")
  var subscriptionType: String = ""
}
