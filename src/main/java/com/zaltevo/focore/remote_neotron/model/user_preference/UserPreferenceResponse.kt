package com.zaltevo.focore.remote_neotron.model.user_preference

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One page of the stored preferences. */
class UserPreferenceResponse(
  @Expose @SerializedName("morePages") val morePages: Boolean = false,
  @Expose @SerializedName("preferenceItems") val preferenceItems: MutableList<UserPreferenceItem> = mutableListOf()
)
