package com.zaltevo.focore.remote_neotron.model.activity_log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One page of the subscriber's call log. */
class CallLog(
  @Expose @SerializedName("items") val items: List<CallLogItem>? = null,
  @Expose @SerializedName("count") val count: Int = 0,
  @Expose @SerializedName("page") val page: Int = 0,
  @Expose @SerializedName("morePages") val morePages: Boolean = false,
  @Expose @SerializedName("pageSize") val pageSize: Int = 0
) {

  class CallLogItem(
    @Expose @SerializedName("name") var name: String = "",
    @Expose @SerializedName("number") val number: String? = null,
    @Expose @SerializedName("type") val type: String? = null,
    @Expose @SerializedName("disposition") val disposition: Int = 0,
    @Expose @SerializedName("dts") val dts: String? = null,
    @Expose @SerializedName("id") val id: String? = null,
    @Expose @SerializedName("controlNumber") val controlNumber: Int = 0,
    @Expose @SerializedName("bucketId") val bucketId: Int = 0,
    @Expose @SerializedName("dispositionReason") val dispositionReason: String? = null,
    @Expose @SerializedName("callerVerified") val callerVerified: Boolean = false
  )
}
