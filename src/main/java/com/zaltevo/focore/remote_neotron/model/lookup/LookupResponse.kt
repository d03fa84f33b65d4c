/*
 * Holds one caller lookup result parsed from JSON and maps the caller-prefixed keys onto shorter
 * property names.
 */
package com.zaltevo.focore.remote_neotron.model.lookup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson builds it through the no-arg constructor: a missing
 * spamScore or bucketId reads 0, and a missing carrierName or lineType reads an empty string.
 */
class LookupResponse(
  @Expose @SerializedName("callerNumber") val number: String? = null,
  @Expose @SerializedName("callerName") val name: String? = null,
  @Expose @SerializedName("callerType") val type: String? = null,
  @Expose @SerializedName("callerSpamScore") val spamScore: Int = 0,
  @Expose @SerializedName("bucketId") val bucketId: Int = 0,
  @Expose @SerializedName("carrierName") val carrierName: String = "",
  @Expose @SerializedName("lineType") val lineType: String = ""
)
