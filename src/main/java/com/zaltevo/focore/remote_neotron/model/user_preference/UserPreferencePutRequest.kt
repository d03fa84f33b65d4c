package com.zaltevo.focore.remote_neotron.model.user_preference

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The new state of a stored preference (its disposition). */
class UserPreferencePutRequest(
  @Expose @SerializedName("item") val item: UserPreferenceItem = UserPreferenceItem()
)
