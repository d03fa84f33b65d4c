/*
 * Carries the new token and its time-to-live from a refresh reply. The JSON key tokenTTL maps to
 * the tokenTtl field.
 */
package com.zaltevo.focore.remote.model.registration

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RefreshUserTokenResponse(
    @Expose
    @SerializedName("token")
    var token: String? = null,
    @Expose
    @SerializedName("tokenTTL")
    var tokenTtl: Int? = null
) : Serializable {

    override fun toString(): String =
        GsonBuilder()
            .setPrettyPrinting()
            .create()
            .toJson(this)


    /**
     * Changes this instance and returns it, so calls chain, for example
     * withToken("x").withTokenTTL(60).
     */
    fun withToken(token: String): RefreshUserTokenResponse {
        this.token = token
        return this
    }

    /**
     * Passing null clears any TTL set earlier.
     */
    fun withTokenTTL(tokenTTL: Int?): RefreshUserTokenResponse {
        tokenTtl = tokenTTL
        return this
    }
}
