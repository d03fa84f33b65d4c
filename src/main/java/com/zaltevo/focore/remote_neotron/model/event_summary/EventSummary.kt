package com.zaltevo.focore.remote_neotron.model.event_summary

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One page of per-day summaries of the events (calls, texts) from each originating number. */
class EventSummary(
  @Expose @SerializedName("entries") val entries: List<Entry> = listOf(),
  @Expose @SerializedName("morePages") val morePages: Boolean = false
) {

  /** The events from one number on one day ("yyyy-MM-dd", subscriber's local time). */
  class Entry(
    @Expose @SerializedName("originatingNumber") val originatingNumber: String = "",
    @Expose @SerializedName("date") val date: String = "",
    @Expose @SerializedName("lastBucketId") val lastBucketId: Int = 0,
    @Expose @SerializedName("statistics") val statistics: List<Statistic> = listOf()
  )

  /** Count of one kind of event (commEventType 1 = call, 2 = text) with one disposition. */
  class Statistic(
    @Expose @SerializedName("commEventType") val commEventType: Int = 0,
    @Expose @SerializedName("disposition") val disposition: Int = 0,
    @Expose @SerializedName("eventCount") val eventCount: Int = 0,
    @Expose @SerializedName("lastEventDts") val lastEventDts: String = ""
  )
}
