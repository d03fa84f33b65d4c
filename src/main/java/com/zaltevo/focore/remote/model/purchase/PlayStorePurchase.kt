/*
 * Gson-mapped record of a store purchase: its token, package, product, time, state, signature,
 * order id and renewal flag under matching JSON keys.
 */
package com.zaltevo.focore.remote.model.purchase

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This is a plain class, not a data class, so two instances with equal fields are still unequal;
 * every field is nullable and defaults to null.
 */
class PlayStorePurchase (
        @SerializedName("purchaseToken")
        @Expose
        var purchaseToken : String? = null,
        @SerializedName("packageName")
        @Expose
        var packageName : String? = null,
        @SerializedName("productId")
        @Expose
        var productId : String? = null,
        @SerializedName("purchaseTime")
        @Expose
        var purchaseTime : Long? = null,
        @SerializedName("purchaseState")
        @Expose
        var purchaseState : Int? = null,
        @SerializedName("signature")
        @Expose
        var signature : String? = null,
        @SerializedName("orderId")
        @Expose
        var orderId : String? = null,
        @SerializedName("autoRenewing")
        @Expose
        var autoRenewing : Boolean? = null
) : Serializable {
    /**
     * Gson leaves out null fields by default, so an instance with no fields set prints as {}.
     */
    override fun toString(): String {
        return GsonBuilder().setPrettyPrinting().create().toJson(this)
    }
}
