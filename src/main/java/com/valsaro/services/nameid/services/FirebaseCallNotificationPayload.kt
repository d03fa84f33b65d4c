/*
 * Holds one call notification as Gson fills it from JSON by the serialized names. Outside the
 * class, only callerNumber, callerName, disposition, controlNumber, bucketId and titanUserId can
 * be read, and no field can be set.
 */
package com.valsaro.services.nameid.services

import com.google.gson.annotations.SerializedName

class FirebaseCallNotificationPayload {

    @SerializedName("spamScore")
    private var spamScore = 0

    @SerializedName("callerNumber")
    var callerNumber: String = ""
        private set

    @SerializedName("callerName")
    var callerName: String = ""
        private set

    @SerializedName("callTime")
    private var callTime: String = ""

    @SerializedName("callerType")
    private var callerType: String = ""

    /**
     * Gson keeps these initial values when the JSON omits the key, so -255 stays in disposition,
     * controlNumber and bucketId, and "-255" stays in titanUserId.
     */
    @SerializedName("disposition")
    var disposition = -255
        private set

    @SerializedName("dispositionReason")
    private var dispositionReason: String = ""

    @SerializedName("controlNumber")
    var controlNumber = -255
        private set

    @SerializedName("bucketId")
    var bucketId = -255
        private set

    @SerializedName("callerVerified")
    private var callerVerified = true

    @SerializedName("titanUserId")
    var titanUserId = "-255"
        private set

}
