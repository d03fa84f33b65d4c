/*
 * Pairs a registration payload with a user object, which Gson writes under the JSON keys payload
 * and user.
 */
package com.zaltevo.focore.remote.model.registration

import com.zaltevo.focore.remote.model.UserObject
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RegistrationRequest(
    @Expose
    @SerializedName("payload")
    var payload: RegistrationPayload? = null,
    @Expose
    @SerializedName("user")
    var user: UserObject? = null) : Serializable {

    /**
     * Builds a new pretty-printing Gson on every call and returns this whole object as indented
     * JSON.
     */
    override fun toString(): String {
        return GsonBuilder().setPrettyPrinting().create().toJson(this)
    }
}
