/*
 * Holds the JSON bodies of a bulk caller lookup: a Request with the numbers, a Response with a
 * transactionId, and a CheckResponse with the result items.
 */
package com.zaltevo.focore.remote_neotron.model.lookup

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BulkLookup {

  class Request(
    @Expose @SerializedName("callerNumbers") val numbers: List<String>
  )

  class Response(
    @Expose @SerializedName("transactionId") var transactionId: String? = null
  )

  /**
   * Its only parameter has a default, so Kotlin emits a no-arg constructor and an absent
   * lookupResults key leaves an empty list.
   */
  class CheckResponse(
    @Expose @SerializedName("lookupResults") val callLogItems: List<CallLog.CallLogItem> = listOf()
  )
}
