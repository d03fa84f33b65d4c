/*
 * Reply to a feature request, holding the resulting UserStatus and an optional list of errors.
 */
package com.zaltevo.focore.remote_neotron.model.mata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeatureResponse(
  @Expose @SerializedName("userStatus") val userStatus: UserStatus,
  @Expose @SerializedName("errors") val errors: List<MataError>?
)
