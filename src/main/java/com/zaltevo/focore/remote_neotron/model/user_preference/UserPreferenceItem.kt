package com.zaltevo.focore.remote_neotron.model.user_preference

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A block/allow/voicemail preference for one number (commEvent 1 = calls, 2 = texts). */
data class UserPreferenceItem(
  @Expose @SerializedName("id") val id: String = "",
  @Expose @SerializedName("number") val number: String = "",
  @Expose @SerializedName("name") val name: String = "",
  @Expose @SerializedName("commEvent") val commEvent: Int = 0,
  @Expose @SerializedName("updatedDts") val updatedDts: String = "",
  @Expose @SerializedName("disposition") val disposition: Int = 0
)
