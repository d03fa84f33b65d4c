package com.zaltevo.focore.remote.model.registration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LicenseResponse(
    @Expose
    @SerializedName("token")
    var token: String? = null,
    @Expose
    @SerializedName("tokenTTL")
    var tokenTtl: Int? = null
) : Serializable
