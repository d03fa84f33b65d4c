/*
 * Request body of the license check, pairing a LicensePayload with a UserObject that Gson writes
 * under the keys payload and user.
 */
package com.zaltevo.focore.remote.model.registration

import com.zaltevo.focore.remote.model.UserObject
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LicenseRequest (
        @SerializedName("payload")
        @Expose
        var payload : LicensePayload? = null,
        @SerializedName("user")
        @Expose
        var user : UserObject? = null
) : Serializable {
    /**
     * Gson serializes the nested objects by reflection, not through their own toString overrides.
     */
    override fun toString(): String {
        return GsonBuilder().setPrettyPrinting().create().toJson(this)
    }
}
