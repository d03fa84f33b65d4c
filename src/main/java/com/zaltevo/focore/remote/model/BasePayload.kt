package com.zaltevo.focore.remote.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields default to null. Gson leaves null fields out of the JSON unless serializeNulls is
 * set.
 */
abstract class BasePayload : Serializable {

    @SerializedName("devtz")
    @Expose
    var deviceTimeZone : String? = null

    @SerializedName("devts")
    @Expose
    var deviceTimestamp : Long? = null

    /** Whether daylight saving time is in effect on the device */
    @SerializedName("devds")
    @Expose
    var isDstActive : Boolean? = null
}
