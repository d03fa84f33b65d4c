package com.zaltevo.focore.remote_neotron.model.activity_log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Control numbers of the call log entries to delete. */
class CallLogDeleteRequest(
  @Expose @SerializedName("controlNumbers") val controlNumbers: List<Int>? = null
)
