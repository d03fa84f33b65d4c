package com.zaltevo.focore.remote_neotron.model.event_summary

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EventSummaryDeleteRequest(
  @Expose @SerializedName("items") val items: List<EventSummaryIdentifier> = listOf()
)
