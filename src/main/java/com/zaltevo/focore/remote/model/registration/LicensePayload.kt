/*
 * Gson-mapped payload of a license check, carrying a token, the APK version and the mcc and mnc
 * strings; LicenseRequest nests it under payload.
 */
package com.zaltevo.focore.remote.model.registration

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LicensePayload (
        @SerializedName("token")
        @Expose
        var token : String? = null,
        @SerializedName("apk")
        @Expose
        var apkVersion : String? = null,
        @SerializedName("mcc")
        @Expose
        var mcc : String? = null,
        @SerializedName("mnc")
        @Expose
        var mnc : String? = null
) : Serializable {
    override fun toString(): String {
        return GsonBuilder().setPrettyPrinting().create().toJson(this)
    }
}
