/*
 * Holds the token and apk values sent when refreshing a user token. toString renders the object as
 * pretty-printed JSON.
 */
package com.zaltevo.focore.remote.model.registration

import com.zaltevo.focore.remote.model.BasePayload
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RefreshUserTokenPayload(
    @Expose
    @SerializedName("token")
    var token: String? = null,
    @Expose
    @SerializedName("apk")
    var apk: String? = null,
) : BasePayload() {

    /**
     * Builds a new Gson on every call, so each log line costs a full serialization.
     */
    override fun toString(): String = GsonBuilder()
        .setPrettyPrinting()
        .create()
        .toJson(this)
}
