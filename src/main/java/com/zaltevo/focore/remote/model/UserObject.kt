/*
 * Gson-mapped description of the user and device, carrying a token, package name, device id and
 * APK version under short JSON keys.
 */
package com.zaltevo.focore.remote.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserObject (
        @SerializedName("token")
        @Expose
        var token : String? = null,
        @SerializedName("app")
        @Expose
        var packageName : String? = null,
        @SerializedName("devid")
        @Expose
        var deviceId : String? = null,
        @SerializedName("apk")
        @Expose
        var apkVersion : String? = null
) : Serializable {
    /**
     * This overrides the data class's generated text with pretty-printed JSON, building a fresh
     * Gson on every call.
     */
    override fun toString(): String {
        return GsonBuilder().setPrettyPrinting().create().toJson(this)
    }
}
