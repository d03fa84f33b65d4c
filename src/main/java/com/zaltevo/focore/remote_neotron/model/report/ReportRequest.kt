package com.zaltevo.focore.remote_neotron.model.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A report on a number: the answered questions and when and where it was sent. */
class ReportRequest : Serializable {
    @Expose
    @SerializedName("reportItems")
    var reportItems: List<ReportItem>? = null

    @Expose
    @SerializedName("clientIdentifier")
    var clientIdentifier: String? = null

    @Expose
    @SerializedName("reportTimestamp")
    var reportTimestamp: String? = null

    @Expose
    @SerializedName("reportTimezone")
    var reportTimezone: String? = null

    @Expose
    @SerializedName("reportTimezoneDst")
    var reportTimezoneDst: Boolean? = null
}
