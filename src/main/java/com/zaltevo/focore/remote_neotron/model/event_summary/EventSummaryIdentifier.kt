package com.zaltevo.focore.remote_neotron.model.event_summary

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Names one summarised event group: number, day ("yyyy-MM-dd") and disposition. */
class EventSummaryIdentifier(
  @Expose @SerializedName("originatingNumber") val originatingNumber: String,
  @Expose @SerializedName("date") val date: String,
  @Expose @SerializedName("disposition") val disposition: Int
)
