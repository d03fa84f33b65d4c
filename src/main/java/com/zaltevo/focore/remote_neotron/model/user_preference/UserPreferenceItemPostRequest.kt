package com.zaltevo.focore.remote_neotron.model.user_preference

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserPreferenceItemPostRequest(
  @Expose @SerializedName("items") val items: List<UserPreferenceItem> = listOf()
)
