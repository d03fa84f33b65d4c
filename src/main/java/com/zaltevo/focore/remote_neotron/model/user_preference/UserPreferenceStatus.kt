package com.zaltevo.focore.remote_neotron.model.user_preference

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Outcome of a posted batch: the stored items (with their ids) and the numbers that failed. */
class UserPreferenceStatus(
  @Expose @SerializedName("successfulItems") val successfulItems: List<UserPreferenceItem> = listOf(),
  @Expose @SerializedName("failItems") val failItems: List<FailPreference> = listOf()
) {

  class FailPreference(
    @Expose @SerializedName("number") val number: String = "",
    @Expose @SerializedName("description") val description: String = ""
  )
}
