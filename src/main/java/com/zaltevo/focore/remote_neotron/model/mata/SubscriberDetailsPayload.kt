/*
 * Request body carrying one msisdn, which is mutable and empty until it is set after construction.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubscriberDetailsPayload : Serializable {
  @Expose
  @SerializedName("msisdn")
  var msisdn: String = ""
}
