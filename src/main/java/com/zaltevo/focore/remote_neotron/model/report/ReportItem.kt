/*
 * Pairs one question with its answer as a JSON-mapped report entry, and implements Serializable so
 * instances can go through Java object serialization.
 */
package com.zaltevo.focore.remote_neotron.model.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReportItem(
    @Expose
    @SerializedName("answer")
    val answer: String,
    @Expose
    @SerializedName("question")
    val question: String
) : Serializable {
}
